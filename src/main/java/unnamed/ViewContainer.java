/*
 * ConstraintWidget that holds an ordered list of child widgets and passes reset and
 * solver-variable reset down to them. updateAll recurses only into children that are themselves
 * ViewContainers, and does nothing else at any level.
 */
package unnamed;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class ViewContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override
    public void reset() {
        // Clears the list before the superclass reset; the children themselves are not reset.
        this.children.clear();
        super.reset();
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return this.children;
    }

    public void updateAll() {
        if (this.children == null) {
            return;
        }
        int sz = this.children.size();
        for (int i = 0; i < sz; i++) {
            ConstraintWidget widget = this.children.get(i);
            if (widget instanceof ViewContainer) {
                ((ViewContainer) widget).updateAll();
            }
        }
    }

    /**
     * The widget's current getParent() must be a ViewContainer, or the cast throws ClassCastException.
     */
    public void addChild(ConstraintWidget widget) {
        // The widget is appended before it is detached from its old parent. Re-adding a child to
        // the same container removes its first occurrence and resets it, then sets the parent
        // back, leaving a single entry at the end.
        this.children.add(widget);
        if (widget.getParent() != null) {
            ((ViewContainer) widget.getParent()).removeChild(widget);
        }
        widget.setParent(this);
    }

    /**
     * Unlike reset, this leaves the children's own state and parent links and this widget's state
     * untouched.
     */
    public void clearChildren() {
        this.children.clear();
    }

    /**
     * Besides dropping the widget from the list, this also calls reset on it.
     */
    public void removeChild(ConstraintWidget widget) {
        this.children.remove(widget);
        widget.reset();
    }

    @Override
    public void resetSolverVariables(Cache system) {
        super.resetSolverVariables(system);
        int count = this.children.size();
        // The size is read once, so the list must not change while this loop runs.
        for (int i = 0; i < count; i++) {
            this.children.get(i).resetSolverVariables(system);
        }
    }
}
