/*
 * Records the axes of nested scrolls accepted by a parent, kept separately for touch (type 0) and
 * non-touch (type 1) input. The view arguments are ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class NestedScrollHelper {
    public int touchAxes;
    public int nonTouchAxes;

    public NestedScrollHelper(ViewGroup viewGroup) {
    }

    public int getAxes() {
        // Combines both inputs, e.g. touch axes 2 and non-touch axes 1 give 3.
        return this.touchAxes | this.nonTouchAxes;
    }

    public void stopNestedScroll(View target) {
        stopNestedScroll(target, 0);
    }

    public void stopNestedScroll(View target, int type) {
        // Any type other than 1 counts as touch.
        if (type == 1) {
            this.nonTouchAxes = 0;
        } else {
            this.touchAxes = 0;
        }
    }

    public void startNestedScroll(View child, View target, int axes) {
        startNestedScroll(child, target, axes, 0);
    }

    public void startNestedScroll(View child, View target, int axes, int type) {
        if (type == 1) {
            this.nonTouchAxes = axes;
        } else {
            this.touchAxes = axes;
        }
    }
}
