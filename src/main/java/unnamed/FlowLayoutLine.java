/*
 * Holds one row of a flow layout and positions the row's children horizontally. addView collects
 * measured children and tracks the tallest. The caller records the row's consumed width through
 * setUsedSpace before layoutChildren places each child at top t according to a mode.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutLine {
    /**
     * Only ever grows in addView, so it is the tallest child added so far.
     */
    public int maxHeight;
    public final List<View> children = new ArrayList<View>();
    /**
     * Must be set before mode 0 layout, which derives its gap from it.
     */
    public int usedSpace = 0;

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public void setUsedSpace(int usedSpace) {
        this.usedSpace = usedSpace;
    }

    public void layoutChildren(int lineMode, int l, int t, int r, int padding) {
        switch (lineMode) {
            case -1:
                // align children to the right edge
                if (this.children.size() > 0) {
                    // Walks from last to first so the last child sits flush against r, moving r
                    // left by each width plus padding.
                    for (int p = this.children.size() - 1; p >= 0; p--) {
                        this.children.get(p).layout(r - this.children.get(p).getMeasuredWidth(), t, r, this.children.get(p).getMeasuredHeight() + t);
                        r -= this.children.get(p).getMeasuredWidth() + padding;
                    }
                    return;
                }
                return;
            case 0:
                // spread children evenly across the line
                int gap = ((((this.children.size() - 1) * padding) + r) - this.usedSpace) / (this.children.size() + 1);
                for (View child : this.children) {
                    child.layout(gap + l, t, child.getMeasuredWidth() + (gap + l), child.getMeasuredHeight() + t);
                    l += child.getMeasuredWidth() + gap;
                }
                return;
            case 1:
                // align children to the left edge
                for (View child : this.children) {
                    child.layout(l, t, child.getMeasuredWidth() + l, child.getMeasuredHeight() + t);
                    l += child.getMeasuredWidth() + padding;
                }
                return;
            default:
                HiSearchLog.logInfo("FlowLayoutLine", "lineMode error", new Object[0]);
                return;
        }
    }

    /**
     * Children must already be measured, since their measured height feeds maxHeight.
     */
    public void addView(View view) {
        this.children.add(view);
        if (this.maxHeight < view.getMeasuredHeight()) {
            this.maxHeight = view.getMeasuredHeight();
        }
    }
}
