/*
 * The LinearLayout counterpart of the empty-state layout: its height is clamped to a cell size
 * taken from a dimension resource and forced into an exact spec, while its width is left as given.
 */
package com.huawei.search.ui.appwidget.hotboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import unnamed.Logger2;

@RemoteViews.RemoteView
public class HotBoardLayout extends LinearLayout {

    public int cellSize;

    public HotBoardLayout(Context context) {
        super(context);
        initCellSize();
    }

    public HotBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCellSize();
    }

    public HotBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCellSize();
    }

    public final void initCellSize() {
        Resources resources = getResources();
        // Set by every constructor, so onMeasure works with the resource value rather than the
        // field's default of 0.
        cellSize = resources.getDimensionPixelOffset(2131165751);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        Logger2.logInfo("HotBoardLayout", "widget cell size[%d, %d]", width, height);

        // The smaller of the cap and the offered height wins; for example, a cap of 240 with 400
        // offered measures the children against exactly 240.
        int finalHeight = Math.min(cellSize, height);
        int finalHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
    }
}
