/*
 * RecyclerView that ignores its parent's height limit and measures with an almost unbounded
 * AT_MOST height, so it can grow to the height of its full content.
 */
package com.huawei.weblibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview measured with an AT_MOST height spec.
 */
public class WebAtMostRecyclerView extends RecyclerView {
    public WebAtMostRecyclerView(Context context) {
        super(context);
    }

    public WebAtMostRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebAtMostRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // MAX_VALUE >> 2 fits in MeasureSpec's 30-bit size field, keeping the two mode bits clear.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
