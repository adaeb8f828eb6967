/*
 * Scroll view for the widget's tab strip that sets the gravity of its content child on each layout
 * pass: centered vertically when that child holds one tab, and top-start otherwise.
 */
package com.huawei.search.ui.appwidget.hotboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.huawei.search.view.WidgetScrollView;

@RemoteViews.RemoteView
public class HotBoardTabScrollView extends WidgetScrollView {
    public HotBoardTabScrollView(Context context) {
        super(context);
    }

    public HotBoardTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotBoardTabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        ViewGroup inner = (ViewGroup) getChildAt(0);
        // Child 0 must be a ViewGroup with FrameLayout.LayoutParams; the gravity is set before
        // super.onLayout so the same layout pass applies it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inner.getLayoutParams();
        // A single tab is centered vertically, several tabs start at the top
        layoutParams.gravity = inner.getChildCount() == 1 ? Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.START;
        super.onLayout(changed, l, t, r, b);
    }
}
