package com.huawei.search.view.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stacks its children (web views, the more-scope bar) vertically and scrolls them as one page.
 * A vertical drag is taken from the children while scrolling is enabled; a horizontal one too
 * when child horizontal scrolling is disabled.
 */
public class NestedControlLayout extends LinearLayout {
    private final int touchSlop;
    private OnVerticalScrollChangeListener scrollChangeListener;
    private boolean scrollEnable = true;
    private boolean disableChildHorizontalScroll;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public interface OnVerticalScrollChangeListener {
        void onVerticalScrollChange(View view, int scrollY, int deltaX, int velocityY);
    }

    public NestedControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnVerticalScrollChangeListener(OnVerticalScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public void setDisableChildHorizontalScroll(boolean disable) {
        this.disableChildHorizontalScroll = disable;
    }

    /** Each child is measured against the whole visible area, as on a scrolled page: match_parent fills it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int pageSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, pageSpec, 0);
            }
        }
    }

    /** Requests a layout now, or right after the one in progress. */
    public void requestLayoutSafe() {
        if (isInLayout()) {
            post(this::requestLayout);
        } else {
            requestLayout();
        }
    }

    /** The child shown at the top of the visible area, or null when there are none. */
    public View getCurrentChild() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getBottom() > getScrollY()) {
                return child;
            }
        }
        return null;
    }

    public void detachWebView(View webView) {
        if (webView != null && indexOfChild(webView) >= 0) {
            removeView(webView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - lastX);
            float dy = Math.abs(ev.getY() - lastY);
            dragging = (dy > touchSlop && dy > dx) || (disableChildHorizontalScroll && dx > touchSlop);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int range = Math.max(0, getChildCount() == 0 ? 0
                    : getChildAt(getChildCount() - 1).getBottom() - getHeight());
            int target = Math.max(0, Math.min(range, getScrollY() + (int) (lastY - ev.getY())));
            lastY = ev.getY();
            scrollTo(0, target);
        }
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onVerticalScrollChange(this, t, l - oldl, t - oldt);
        }
    }
}
