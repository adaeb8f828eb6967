/*
 * A WebView that joins nested scrolling only while its content is at the top and cannot scroll up.
 * While the content can still scroll up, it asks the parent not to intercept, so the WebView
 * scrolls itself; an up or cancel in that state ends any nested scroll already started. At the
 * top, single-finger vertical moves are offered to the parent through dispatchNestedPreScroll, and
 * the rest is reported through dispatchNestedScroll. On release, the tracked velocity is passed to
 * flingScroll, which this class does not override. Horizontal-dominant moves skip nested dispatch,
 * and multi-finger events are consumed without reaching the WebView.
 */
package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;


/**
 * PushWebView
 */
public class PushWebView extends CustomWebView implements NestedScrollingChild2 {

    /**
     * Receives what the parent consumed in a pre-scroll. Index 1 is the y part.
     */
    public final int[] consumedOffset = new int[2];

    /**
     * Filled by the nested helper with how far this view moved in its window during a dispatch.
     */
    public final int[] offsetInWindow = new int[2];

    /**
     * The sum of window shifts since ACTION_DOWN, added to event copies so the velocity tracker
     * sees positions in a stable frame.
     */
    public final int[] scrollOffset = new int[2];
    public NestedScrollingChildHelper nestedHelper;
    public VelocityTracker velocityTracker;
    /**
     * Used only by stopFling to abort a running animation.
     */
    public Scroller scroller;
    public int lastTouchX;
    public int lastTouchY;
    public int maxFlingVelocity;

    /**
     * PushWebView
     *
     * @param context context
     */
    public PushWebView(Context context) {
        super(context);
        init();
    }

    /**
     * PushWebView
     *
     * @param context context
     * @param attrs attrs
     */
    public PushWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * PushWebView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyle defStyle
     */
    public PushWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * stopNestedScroll
     *
     * @param type type
     */
    @Override
    public void stopNestedScroll(int type) {
        nestedHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedHelper.hasNestedScrollingParent(type);
    }

    /**
     * startNestedScroll
     *
     * @param axes axes
     * @param type type
     * @return boolean
     */
    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedHelper.startNestedScroll(axes, type);
    }

    /**
     * dispatchNestedScroll
     *
     * @param dxConsumed dxConsumed
     * @param dyConsumed dyConsumed
     * @param dxUnconsumed dxUnconsumed
     * @param dyUnconsumed dyUnconsumed
     * @param offsetInWindow offsetInWindow
     * @param type type
     * @return boolean
     */
    @Override
    public boolean dispatchNestedScroll(
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed,
            int[] offsetInWindow,
            int type) {
        return nestedHelper.dispatchNestedScroll(
                dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /**
     * dispatchNestedPreScroll
     *
     * @param dx dx
     * @param dy dy
     * @param consumed consumed
     * @param offsetInWindow offsetInWindow
     * @param type type
     * @return boolean
     */
    @Override
    public boolean dispatchNestedPreScroll(
            int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /**
     * Creates the helper before setNestedScrollingEnabled, because that override delegates to
     * nestedHelper.
     */
    public final void init() {
        nestedHelper = new NestedScrollingChildHelper(this);
        scroller = new Scroller(getContext());

        setNestedScrollingEnabled(true);

        final ViewConfiguration sf = ViewConfiguration.get(getContext());
        maxFlingVelocity = sf.getScaledMaximumFlingVelocity();
    }

    public final void stopFling() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Obtained lazily and reused for the life of the view.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        int pointerCount = ev.getPointerCount();
        if (pointerCount > 1) {
            return true;
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffset[0] = scrollOffset[1] = 0;
        }
        // 如果可以向上scroll，就不做处理
        if (canScrollVertically(-1)) {
            // Assumes the view is attached, because getParent() is dereferenced directly.
            getParent().requestDisallowInterceptTouchEvent(true);
            // An up or cancel here still ends a nested scroll that may have started while the
            // content was at the top.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                stopNestedScroll(0);
                velocityTracker.clear();
            }
        } else {
            // The shifted copy goes only to the velocity tracker and is recycled before leaving
            // this branch.
            MotionEvent event = MotionEvent.obtain(ev);
            event.offsetLocation(scrollOffset[0], scrollOffset[1]);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker.addMovement(event);
                    lastTouchX = (int) ev.getX();
                    lastTouchY = (int) ev.getY();
                    stopFling();
                    startNestedScroll(SCROLL_AXIS_VERTICAL, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    int dx = lastTouchX - x;
                    int dy = lastTouchY - y;

                    // A horizontal-dominant move only records the position. Example: dx 12 and dy
                    // 5 count as horizontal and skip nested dispatch.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        velocityTracker.addMovement(event);
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    }

                    if (dispatchNestedPreScroll(0, dy, consumedOffset, offsetInWindow, 0)) {
                        dy -= consumedOffset[1];
                        scrollOffset[0] += offsetInWindow[0];
                        scrollOffset[1] += offsetInWindow[1];
                    }

                    lastTouchX = x;
                    // Subtracting the window shift from the pre-scroll keeps the next delta equal
                    // to the real finger movement.
                    lastTouchY = y - offsetInWindow[1];
                    // The parent took the whole move, so this returns without calling super and
                    // the WebView does not scroll.
                    if (dy == 0) {
                        velocityTracker.addMovement(event);
                        event.recycle();
                        return true;
                    }

                    // Example: oldY 0 with dy -40 gives newY 0, so 0 is consumed and -40 is
                    // unconsumed and offered to the parent. These values are only reported; the
                    // WebView's own scroll comes from super.onTouchEvent.
                    int oldY = getScrollY();
                    int newY = Math.max(0, oldY + dy);
                    int dyConsumed = newY - oldY;
                    int dyUnconsumed = dy - dyConsumed;

                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, offsetInWindow, 0)) {
                        lastTouchY -= offsetInWindow[1];
                        scrollOffset[0] += offsetInWindow[0];
                        scrollOffset[1] += offsetInWindow[1];
                    }

                    velocityTracker.addMovement(event);
                    break;
                case MotionEvent.ACTION_UP:
                    stopNestedScroll(0);
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        // Velocity is measured in pixels per second, capped at the system maximum,
                        // and negated so that a positive value scrolls the content down.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        final int velocityX = -(int) velocityTracker.getXVelocity();
                        final int velocityY = -(int) velocityTracker.getYVelocity();
                        velocityTracker.clear();
                        flingScroll(velocityX, velocityY);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopNestedScroll(0);
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                    }
                    break;
                default:
                    break;
            }
            event.recycle();
        }
        // The WebView receives the original event without the shift in both branches, except on
        // the early returns.
        return super.onTouchEvent(ev);
    }

    /**
     * setNestedScrollingEnabled
     *
     * @param enabled enabled
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }
}
