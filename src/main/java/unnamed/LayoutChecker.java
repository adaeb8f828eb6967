/*
 * Inspects the children of a LinearLayoutManager to decide whether they need a relayout.
 * shouldRelayout combines a gap check along the layout orientation with a recursive search for
 * running layout transitions. isContiguous finds each child's start and end, margins included,
 * sorts them by start, and requires each child to begin where the previous one ends.
 * hasTransitioningChildren walks each child's subtree through the static hasTransitioningChild.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.Comparator;

public final class LayoutChecker {
    /**
     * Fallback for children whose layout params have no margins: all margins 0, with MATCH_PARENT width and
     * height.
     */
    public static final ViewGroup.MarginLayoutParams DEFAULT_MARGIN_PARAMS = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public LinearLayoutManager layoutManager;

    static {
        DEFAULT_MARGIN_PARAMS.setMargins(0, 0, 0, 0);
    }

    public LayoutChecker(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Depth-first search: a ViewGroup counts when its own LayoutTransition is changing layout or
     * when any descendant's is. A plain View or null gives false.
     */
    public static boolean hasTransitioningChild(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            } else {
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (hasTransitioningChild(viewGroup.getChildAt(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Checks that the children, sorted along the orientation, follow each other without gaps
    public final boolean isContiguous() {
        int childrenCount = this.layoutManager.getChildCount();
        if (childrenCount == 0) {
            return true;
        }

        boolean isHorizontal = this.layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        // Row i holds one child's extent: its start minus the leading margin and its end plus the
        // trailing margin. These are x coordinates when the layout is horizontal and y coordinates
        // otherwise.
        int[][] visibility = new int[childrenCount][2];
        for (int i = 0; i < childrenCount; i++) {
            View view = this.layoutManager.getChildAt(i);
            if (view == null) {
                throw new IllegalStateException("null view contained in the view hierarchy");
            }

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = DEFAULT_MARGIN_PARAMS;
            }

            visibility[i][0] = isHorizontal ? view.getLeft() - params.leftMargin : view.getTop() - params.topMargin;
            visibility[i][1] = isHorizontal ? view.getRight() + params.rightMargin : view.getBottom() + params.bottomMargin;
        }

        Arrays.sort(visibility, new Comparator<int[]>() {
            @Override
            public int compare(int[] first, int[] second) {
                return first[0] - second[0];
            }
        });

        // Any gap or overlap between sorted neighbours fails. Example: extents [-10,90] and
        // [95,195] stop here because 90 != 95.
        for (int ix = 1; ix < childrenCount; ix++) {
            if (visibility[ix - 1][1] != visibility[ix][0]) {
                return false;
            }
        }

        // This is the length of the first sorted extent. The first child must start at or before
        // 0, and the last must end at or beyond this length. Example: [-10,90],[90,190] gives
        // length 100, and -10 <= 0, 190 >= 100, so true.
        int nowVisibility = visibility[0][1] - visibility[0][0];
        return visibility[0][0] <= 0 && visibility[childrenCount - 1][1] >= nowVisibility;
    }

    public final boolean hasTransitioningChildren() {
        int count = layoutManager.getChildCount();
        for (int i = 0; i < count; i++) {
            if (hasTransitioningChild(layoutManager.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldRelayout() {
        // True only when a child is mid-transition and the children are not both contiguous and
        // more than one. With zero or one child, the result equals hasTransitioningChildren().
        return !(this.isContiguous() && this.layoutManager.getChildCount() > 1) && hasTransitioningChildren();
    }
}
