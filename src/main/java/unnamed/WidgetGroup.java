/*
 * Keeps a list of child ConstraintWidget objects in a growable array. onSuccess appends a child
 * and onComplete clears the list. copyFrom rebuilds the list from another group by mapping each
 * child through a lookup table. updateChildren hands every child to a WidgetGroup2 and then to
 * ConstraintSolver.addToChain.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class WidgetGroup extends ConstraintWidget implements ResultCallback2 {
    public ConstraintWidget[] children;
    public int childCount;

    public WidgetGroup() {
        // Starts with room for four children; childCount, not the array length, marks how many
        // slots are in use.
        this.children = new ConstraintWidget[4];
        this.childCount = 0;
    }

    @Override
    public void onComplete() {
        this.childCount = 0;
        // Nulling the slots drops references to the removed children.
        Arrays.fill(this.children, null);
    }

    // first group index set on a child for orientation 0 or 1, or -1 when none is set
    public int resolveDimension(final int n) {
        int value;
        for (int i = 0; i < this.childCount; ++i) {
            final ConstraintWidget constraintWidget = this.children[i];
            // Children are checked in insertion order and the first match wins; an n other than 0
            // or 1 always gives -1.
            if (n == 0 && (value = constraintWidget.M0) != -1) {
                return value;
            }
            if (n == 1 && (value = constraintWidget.N0) != -1) {
                return value;
            }
        }
        return -1;
    }

    @Override
    public void copyFrom(final ConstraintWidget constraintWidget, final HashMap<ConstraintWidget, ConstraintWidget> hashMap) {
        super.copyFrom(constraintWidget, hashMap);
        // Throws ClassCastException unless the source is a WidgetGroup. Children missing from
        // hashMap map to null and are skipped by onSuccess.
        final WidgetGroup widgetGroup = (WidgetGroup)constraintWidget;
        this.childCount = 0;
        for (int childCount = widgetGroup.childCount, i = 0; i < childCount; ++i) {
            this.onSuccess(hashMap.get(widgetGroup.children[i]));
        }
    }

    @Override
    public void onFailure(final WidgetContainer container) {
    }

    @Override
    public void onSuccess(final ConstraintWidget constraintWidget) {
        // The group itself and null are ignored; duplicates are not checked.
        if (constraintWidget == this || constraintWidget == null) {
            return;
        }
        // Capacity doubles when the array is full; for example, adding the fifth child grows 4
        // slots to 8.
        if (this.childCount + 1 > this.children.length) {
            this.children = Arrays.copyOf(this.children, this.children.length * 2);
        }
        this.children[this.childCount] = constraintWidget;
        ++this.childCount;
    }

    public void updateChildren(final ArrayList<WidgetGroup2> list, final int n, final WidgetGroup2 widgetGroup2) {
        for (int i = 0; i < this.childCount; ++i) {
            widgetGroup2.addWidget(this.children[i]);
        }
        // Every child is already in widgetGroup2 before the first addToChain call runs.
        for (int j = 0; j < this.childCount; ++j) {
            ConstraintSolver.addToChain(this.children[j], n, list, widgetGroup2);
        }
    }
}
