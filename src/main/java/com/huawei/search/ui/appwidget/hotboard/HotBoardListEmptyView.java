/*
 * Placeholder for an empty hot-board list that paints seven copies of one drawable stacked from
 * top to bottom. Each copy stretches across the padded width, and a fixed spacing separates one
 * copy from the next.
 */
package com.huawei.search.ui.appwidget.hotboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

@RemoteViews.RemoteView
public class HotBoardListEmptyView extends View {
    private static final int DOT_COUNT = 7;

    public Drawable dotDrawable;
    public int dotSpacing;

    public HotBoardListEmptyView(Context context) {
        super(context);
        initResources();
    }

    public HotBoardListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public HotBoardListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initResources() {
        Resources resources = getResources();
        dotDrawable = resources.getDrawable(2131232314);
        // Both values are loaded in every constructor, so onDraw can use them without checking for
        // null.
        dotSpacing = resources.getDimensionPixelOffset(2131166398);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int dotHeight = dotDrawable.getIntrinsicHeight();
        int dotLeft = getPaddingLeft();
        int dotRight = getWidth() - getPaddingRight();
        // The first dot already sits one spacing below the top padding.
        int dotTop = getPaddingTop() + dotSpacing;

        for (int i = 0; i < DOT_COUNT; i++) {
            // One drawable instance is reused, and setBounds before each draw moves it to the next
            // slot. Example: spacing 8, height 20 and top padding 0 give tops of 8, 36, 64, 92,
            // 120, 148 and 176.
            dotDrawable.setBounds(dotLeft, dotTop, dotRight, dotTop + dotHeight);
            dotDrawable.draw(canvas);

            dotTop += dotSpacing + dotHeight;
        }
    }
}
