/*
 * A NestedScrollView that reports drag ends and scroll direction to a ScrollStatusListener.
 * dispatchTouchEvent hides the keyboard on down and reports the latest intercept result on up,
 * while onInterceptTouchEvent claims a move once its vertical travel exceeds the touch slop.
 * onTouchEvent clears scrollFinished during a gesture and calls scheduleScrollIdle on up or
 * cancel. The scroll-change listener from initScrollListener reports false when scrollY grows and
 * true when it shrinks, but only while scrollFinished is false. scheduleScrollIdle posts a further
 * true report 1500 ms after the gesture ends.
 */
package com.huawei.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import unnamed.KeyboardUtil;

/**
 * customScrollView
 *
 */
public class CustomStatusScrollView extends NestedScrollView {
    /**
     * A new gesture that makes scrollY grow within this many ms of the last gesture end removes
     * the pending delayed report.
     */
    private static final int SCROLL_DELT_MS = 1000;

    /**
     * Delay between a gesture end and the delayed onScrollDirectionChanged(true) call.
     */
    private static final int SCROLL_BAR_TO_MID_DELT_MS = 1500;

    public ScrollStatusListener scrollStatusListener;

    /**
     * Time of the last up or cancel handled by scheduleScrollIdle; while it is still 0 the elapsed
     * time far exceeds SCROLL_DELT_MS, so nothing is removed.
     */
    public long lastScrollTime = 0;

    /**
     * True outside a touch gesture; the scroll listener ignores changes while it is true, so
     * scrolling that continues after up is not reported.
     */
    public boolean scrollFinished = true;

    public NestedScrollView.OnScrollChangeListener scrollChangeListener;

    public int touchSlop = 0;

    /**
     * Result of the latest onInterceptTouchEvent call, passed to onDragEnd on up.
     */
    public boolean intercepting = false;

    public float interceptDownY = 0.0f;

    public float touchDownY = 0.0f;

    public float touchDownX = 0.0f;

    /**
     * Created on first use and then reused, so removeCallbacks can find the instance that was
     * posted.
     */
    public Runnable delayedScrollTask;

    public CustomStatusScrollView(Context context) {
        super(context);
        initScrollListener();
    }

    public CustomStatusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public CustomStatusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each down hides the keyboard before the event reaches children or the scroll
                // logic.
                KeyboardUtil.hideKeyBoardWithResult(this);
                touchDownY = event.getY();
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = event.getY();
                float currentX = event.getX();
                float diffY = Math.abs(currentY - touchDownY);
                float diffX = Math.abs(currentX - touchDownX);
                break;
            case MotionEvent.ACTION_UP:
                if (scrollStatusListener != null) {
                    scrollStatusListener.onDragEnd(intercepting);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 1.5秒后通知监听器
     */
    public final void scheduleScrollIdle() {
        scrollFinished = true;
        lastScrollTime = System.currentTimeMillis();
        // Removes any earlier posted report so only one is queued, and the 1500 ms delay restarts
        // from this gesture end.
        removeCallbacks(delayedScrollTask);
        if (delayedScrollTask == null) {
            delayedScrollTask = () -> {
                if (scrollStatusListener == null) {
                    return;
                }
                scrollStatusListener.onScrollDirectionChanged(true);
            };
        }
        postDelayed(delayedScrollTask, SCROLL_BAR_TO_MID_DELT_MS);
    }

    public final void initScrollListener() {
        if (scrollChangeListener == null) {
            scrollChangeListener = (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollStatusListener == null) {
                    return;
                }
                if (scrollFinished) {
                    return;
                }
                if (scrollY > oldScrollY) {
                    // When the new gesture starts within SCROLL_DELT_MS of the previous end, the
                    // report still pending from that end is removed before the false report.
                    if ((System.currentTimeMillis() - lastScrollTime) < SCROLL_DELT_MS) {
                        removeCallbacks(delayedScrollTask);
                    }
                    scrollStatusListener.onScrollDirectionChanged(false);
                    return;
                }
                if (scrollY < oldScrollY) {
                    scrollStatusListener.onScrollDirectionChanged(true);
                }
            };
        }
        setOnScrollChangeListener(scrollChangeListener);
        // Vertical distance in pixels a move must exceed before onInterceptTouchEvent claims it.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * onInterceptTouchEvent
     *
     * @param event MotionEvent
     * @return boolean isIntercepting
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Reset on every call, so only a move past the slop can set it.
        intercepting = false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Both down and up set the reference Y that later moves are measured from.
            interceptDownY = event.getY();
        }
        if (action == MotionEvent.ACTION_MOVE) {
            intercepting = Math.abs(event.getY() - interceptDownY) > touchSlop;
        }
        // Calls the superclass handler directly, so the scroll logic sees intercept-stage events
        // while this class's onTouchEvent bookkeeping is not run for them.
        super.onTouchEvent(event);
        return intercepting;
    }

    /**
     * onTouchEvent
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Without a listener the status bookkeeping is skipped.
        if (scrollStatusListener == null) {
            return super.onTouchEvent(event);
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Up and cancel both end the gesture and start the delayed idle report.
                scheduleScrollIdle();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollFinished = false;
                break;
            case MotionEvent.ACTION_DOWN:
                scrollFinished = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                scheduleScrollIdle();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * setScrollStatusListener
     *
     * @param listener listener
     */
    public void setScrollStatusListener(ScrollStatusListener listener) {
        scrollStatusListener = listener;
    }

    /**
     * ScrollStatusListener
     *
     */
    public interface ScrollStatusListener {
        /**
         * onDragEnd
         *
         * @param intercepting isIntercepting
         */
        void onDragEnd(boolean intercepting);

        /**
         * onScrollDirectionChanged
         *
         * @param isScrollUp isScrollUp
         */
        void onScrollDirectionChanged(boolean isScrollUp);
    }
}
