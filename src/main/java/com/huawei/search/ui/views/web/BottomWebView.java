/*
 * Wraps WebView to tell a listener, on every scroll change, which way the finger has been
 * dragging. dispatchTouchEvent sums the raw vertical movement since the last ACTION_DOWN.
 * onScrollChanged passes that sum's sign to the listener along with the scroll positions.
 */
package com.huawei.search.ui.views.web;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * web view for bottom
 *
 */
public class BottomWebView extends WebView {
    private ScrollListener scrollListener;

    private float currentRawY;

    private float lastRawY;

    /**
     * Sum of raw Y changes since the last ACTION_DOWN; negative means net upward finger motion,
     * e.g. down at 500, then moves to 480 and 450, gives -20 plus -30, which is -50.
     */
    private float totalDeltaY;

    public BottomWebView(Context context) {
        this(context, null);
    }

    public BottomWebView(Context context, AttributeSet attrs) {
        // Looks up the platform webViewStyle attribute id by name at runtime and uses it as the
        // default style.
        this(context, attrs, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
    }

    public BottomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // totalDeltaY is not reset when the finger lifts, so scrolls that follow still report
            // the last gesture's direction.
            scrollListener.onScrolled(totalDeltaY < 0, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                totalDeltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                currentRawY = ev.getRawY();
                totalDeltaY += currentRawY - lastRawY;
                lastRawY = currentRawY;
                break;
            default:
                break;

        }

        // The sum is updated before the WebView handles the event, so any scroll made while
        // handling it sees the new value.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * listener for scrolling
     *
     */
    public interface ScrollListener {
        void onScrolled(boolean isMovingUp, int l, int t, int oldl, int oldt);
    }
}
