package com.huawei.search.ui.main.start.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Quick card container layout
 *
 */
public class QuickCardContainerLayout extends LinearLayoutCompat {
    public QuickCardContainerLayout(Context context) {
        super(context);
    }

    public QuickCardContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickCardContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Determines if there are any visible child views before the current view
     *
     * @param index Indicate the location of the current view
     * @return true, there are visible child views ahead
     */
    public final boolean hasVisibleChildBefore(int index) {
        // A child counts as visible when its measured height is above 0, so this depends on a
        // completed measure pass, not on getVisibility.
        boolean visibilityFlag = false;
        for (int i = index - 1; i >= 0; i--) {
            if (getChildAt(i).getMeasuredHeight() > 0) {
                visibilityFlag = true;
                break;
            }
        }
        // The child at index must exist; hasDividerBeforeChildAt never calls this with childCount.
        return visibilityFlag && getChildAt(index).getMeasuredHeight() > 0;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean hasDividerBeforeChildAt(int childIndex) {
        // Index 0 and childCount are the leading and trailing divider positions and keep the
        // default rule.
        if (childIndex == 0 || childIndex == getChildCount()) {
            return super.hasDividerBeforeChildAt(childIndex);
        }
        // A middle divider is drawn only when this child and some earlier child both have height.
        return hasVisibleChildBefore(childIndex) && super.hasDividerBeforeChildAt(childIndex);
    }

}
