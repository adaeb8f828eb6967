/*
 * Makes a RecyclerView tall enough to show every row at once when its parent does not fix its
 * height. After the normal measure pass, the height is replaced by the first child's measured
 * height times the row count. Rows are counted from the layout manager, and grid items are folded
 * into rows by span count.
 */
package com.huawei.search.ui.main.start.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 高度不受精确限制时，按第一个子项高度乘以行数来确定自身高度的RecyclerView
 */
public class FixedHeightRecyclerView extends RecyclerView {
    public FixedHeightRecyclerView(Context context) {
        super(context);
    }

    public FixedHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 获取行数，GridLayoutManager时按列数折算
     *
     * @return 行数
     */
    private int getItemCount() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }
        // Without a grid, each item counts as one row.
        int itemCount = layoutManager.getItemCount();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayout = (GridLayoutManager) layoutManager;
            // Partial rows round up: 7 items over 3 spans give ceil(7 / 3.0) = 3 rows.
            itemCount = (int) Math.ceil(layoutManager.getItemCount() * 1.0f / gridLayout.getSpanCount());
        }
        return itemCount;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        // An EXACTLY height keeps the size from super. Every row is assumed to be as tall as the
        // first child.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // With no child laid out yet, the size from super stays.
            if (getChildCount() > 0) {
                View child = getChildAt(0); // 只需要测量一次子项的高度
                int childHeight = child.getMeasuredHeight();
                int totalItemCount = getItemCount();
                setMeasuredDimension(getMeasuredWidth(), childHeight * totalItemCount);
            }
        }
    }
}
