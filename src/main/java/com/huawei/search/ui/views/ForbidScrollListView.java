/*
 * Measures every row at full height and ignores touches, so an enclosing container does the
 * scrolling instead.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ForbidScrollListView extends ListView {

    public ForbidScrollListView(final Context context) {
        super(context);
    }

    public ForbidScrollListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidScrollListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // AT_MOST with a huge size lets the list measure all its rows; shifting by two keeps the
        // size within the bits a measure spec holds.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return false;
    }
}
