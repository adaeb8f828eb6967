/*
 * Groups constraint widgets under a unique id and measures the span they need along one axis by
 * solving a linear system. A measurement resets the solver and loads the first widget's container
 * and every widget into it. It then applies chains for the axis, solves, records a Measure per
 * widget, and returns the container's end anchor value minus its start anchor value. updateWidgets
 * and resolveGroups merge this group's widgets into another group and stamp the target's id onto
 * each widget; a group with no widgets removes itself from the list. Ids come from a static
 * counter shared by all instances.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class WidgetGroup2 {
    public ArrayList<Measure> measures = null;
    public int orientation = 0;
    public ArrayList<ConstraintWidget> widgets = new ArrayList();
    public int id = -1;
    /**
     * Each constructor takes the current value and then increments it, so the first group gets id
     * 0 and the second id 1.
     */
    public static int idCounter = 0;
    /**
     * Id of the group this one last merged into; -1 means no merge yet, and resolveGroups merges
     * again only when it is set.
     */
    public int lastId = -1;

    public WidgetGroup2(int orientation) {
        this.id = idCounter++;
        this.orientation = orientation;
    }

    public int getId() {
        return this.id;
    }

    public int measure(LinearSystem2 linearSystem, int size) {
        // An empty group measures as 0 without touching the solver.
        return this.widgets.size() == 0 ? 0 : this.measureWidgets(linearSystem, this.widgets, size);
    }

    /**
     * The first widget's w() must be a ConstraintLayout2, or the cast fails. A size of 0 uses
     * horizontal chains and the M and O anchors, 1 uses vertical chains and the N and P anchors,
     * and other values take the N and P branch with no chains.
     */
    public final int measureWidgets(LinearSystem2 linearSystem, ArrayList<ConstraintWidget> widgets, int size) {
        int position = 0;
        ConstraintWidget firstWidget = widgets.get(0);
        ConstraintLayout2 container = (ConstraintLayout2)firstWidget.w();
        int left = 0;
        int right = 0;
        // Resetting first ensures that only this container and these widgets are in the system.
        linearSystem.reset();
        container.a(linearSystem, false);

        int baseLeft;
        for(baseLeft = 0; baseLeft < widgets.size(); ++baseLeft) {
            ((ConstraintWidget)widgets.get(baseLeft)).a(linearSystem, false);
        }

        if (size == 0 && container.horizontalChainCount > 0) {
            ChainOptimizer.applyChains(container, linearSystem, widgets, 0);
        }

        if (size == 1 && container.verticalChainCount > 0) {
            ChainOptimizer.applyChains(container, linearSystem, widgets, 1);
        }

        // Solver exceptions are printed and swallowed, and the anchor values are still read
        // afterwards.
        try {
            linearSystem.solve();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.measures = new ArrayList();

        for(int i = position; i < widgets.size(); ++i) {
            ConstraintWidget widget = (ConstraintWidget)widgets.get(i);
            WidgetGroup2.Measure measure = new WidgetGroup2.Measure(widget, linearSystem, size);
            this.measures.add(measure);
        }

        if (size == 0) {
            baseLeft = linearSystem.getAnchorValue(container.M);
            left = linearSystem.getAnchorValue(container.O);
            // The solver is reset again before returning; for example, a start of 10 and an end of
            // 250 return 240.
            linearSystem.reset();
            return left - baseLeft;
        } else {
            baseLeft = linearSystem.getAnchorValue(container.N);
            right = linearSystem.getAnchorValue(container.P);
            linearSystem.reset();
            return right - baseLeft;
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setVisible(boolean visible) {
    }

    public boolean addWidget(ConstraintWidget widget) {
        // Duplicates are rejected through contains, which uses equals; the return value says
        // whether the widget was added.
        if (this.widgets.contains(widget)) {
            return false;
        } else {
            this.widgets.add(widget);
            return true;
        }
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Maps orientation 0, 1 and 2 to names; any other value gives Unknown.
     */
    public final String orientationName() {
        int orientation = this.orientation;
        if (orientation == 0) {
            return "Horizontal";
        } else if (orientation == 1) {
            return "Vertical";
        } else {
            return orientation == 2 ? "Both" : "Unknown";
        }
    }

    @Override
    public  String toString() {
        String str = orientationName() + " [" + this.id + "] <";

        ConstraintWidget widget;
        // Produces text such as "Horizontal [3] < a b >" by appending each widget's i() value.
        for(Iterator<ConstraintWidget> i = this.widgets.iterator(); i.hasNext(); str = str +  " " + widget.i()) {
            widget = (ConstraintWidget)i.next();
        }

        str = str + " >";
        return str;
    }

    /**
     * Copies every widget into target and writes target's id into M0 when group is 0 and into N0
     * otherwise; the widgets also stay in this group.
     */
    public void updateWidgets(int group, WidgetGroup2 target) {
        Iterator iterator = this.widgets.iterator();

        while(iterator.hasNext()) {
            ConstraintWidget widget = (ConstraintWidget)iterator.next();
            target.addWidget(widget);
            int id = target.getId();
            if (group == 0) {
                widget.M0 = id;
            } else {
                widget.N0 = id;
            }
        }

        this.lastId = target.id;
    }

    /**
     * Merges again into the group whose id equals lastId, passing this group's orientation as the
     * group selector, then removes this group from the list if it has no widgets.
     */
    public void resolveGroups(ArrayList<WidgetGroup2> groups) {
        int groupSize = this.widgets.size();
        if (this.lastId != -1 && groupSize > 0) {
            for(int i = 0; i < groups.size(); ++i) {
                WidgetGroup2 group = (WidgetGroup2)groups.get(i);
                if (this.lastId == group.id) {
                    this.updateWidgets(this.orientation, group);
                }
            }
        }

        if (groupSize == 0) {
            groups.remove(this);
        }

    }

    public class Measure {
        public Measure(ConstraintWidget widget, LinearSystem2 linearSystem, int axis) {
            new WeakReference<>(widget);
            linearSystem.getAnchorValue(widget.M);
            linearSystem.getAnchorValue(widget.N);
            linearSystem.getAnchorValue(widget.O);
            linearSystem.getAnchorValue(widget.P);
            linearSystem.getAnchorValue(widget.Q);
        }
    }
}
