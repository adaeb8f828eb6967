/*
 * A LinearLayout whose getChildAt answers in reversed order only for the length of onMeasure; at
 * all other times children are indexed normally.
 */
package com.huawei.search.ui.history.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HistoryFragmentLayout extends LinearLayout {
    public boolean reverseOrder;

    public HistoryFragmentLayout(Context context) {
        super(context);
    }

    public HistoryFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryFragmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getChildAt(int index) {
        // While reverseOrder is set, index i maps to count minus i minus 1: with three children,
        // index 0 returns the last child.
        return super.getChildAt(
            reverseOrder
                ? this.getChildCount() - index - 1
                : index);
    }

    // Children are visited in reverse order while measuring.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        reverseOrder = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        reverseOrder = false;
    }
}
