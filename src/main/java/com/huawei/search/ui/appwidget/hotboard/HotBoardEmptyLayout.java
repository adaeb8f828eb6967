/*
 * A RelativeLayout for widgets whose measured height is capped at a cell size read from a
 * dimension resource, while the width spec passes through unchanged.
 */
package com.huawei.search.ui.appwidget.hotboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import unnamed.Logger2;

@RemoteViews.RemoteView
public class HotBoardEmptyLayout extends RelativeLayout {

    public int cellSize;

    public HotBoardEmptyLayout(Context context) {
        super(context);
        initCellSize();
    }

    public HotBoardEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCellSize();
    }

    public HotBoardEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCellSize();
    }

    public final void initCellSize() {
        Resources resources = getResources();
        // Read once during construction; every constructor calls this, so the cap is set before
        // the first measure pass.
        cellSize = resources.getDimensionPixelOffset(2131165751);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        Logger2.logInfo("HotBoardEmptyLayout", "widget cell size[%d, %d]", width, height);

        // Example: a cellSize of 300 px with 500 offered gives 300, while an offered 200 stays
        // 200. The result is always passed on as EXACTLY, whatever the incoming mode was.
        int finalHeight = Math.min(cellSize, height);
        int finalHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
    }
}
