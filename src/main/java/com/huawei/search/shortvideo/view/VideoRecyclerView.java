/*
 * Extends RecyclerView to report, to one scroll listener, the position of the item treated as
 * current each time the scroll state changes and each time the list moves vertically. It also
 * passes every touch event to one touch listener before the normal handling. getTargetViewPosition
 * derives that position from the first visible item of a LinearLayoutManager, and both scroll
 * callbacks use it.
 */
package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.HiSearchLog;

/**
 * Video recycler view
 *
 */
public class VideoRecyclerView extends RecyclerView {
    public OnScrolledListener scrollListener;

    public OnTouchListener touchListener;

    public VideoRecyclerView(Context context) {
        this(context, null);
    }

    public VideoRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any other layout manager yields 0. With no visible item, findFirstVisibleItemPosition
     * returns -1 and no view is found, so -1 is returned.
     */
    private int getTargetViewPosition() {
        LayoutManager layoutManager = getLayoutManager();
        View view = null;
        int targetPos = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            targetPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            view = ((LinearLayoutManager) layoutManager).findViewByPosition(targetPos);
        }

        // A partly hidden first item moves the target to the next one
        if (view != null) {
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            // Example: first visible item 3 is 600 px tall with 450 px on screen; 450 < 600, so 4
            // is returned.
            if (rect.bottom - rect.top < view.getHeight()) {
                targetPos++;
            }
        }
        HiSearchLog.logInfo("ShortVideoRecyclerView", "getTargetViewPosition first: " + targetPos,
                new Object[0]);

        return targetPos;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged2(state, getTargetViewPosition());
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Calls with dy 0, such as the one RecyclerView makes after a layout pass, and
        // horizontal-only scrolls are not forwarded.
        if (dy != 0 && scrollListener != null) {
            scrollListener.onScrolled2(getTargetViewPosition(), dy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchListener != null) {
            // The listener only observes the event and cannot consume it, because the return value
            // comes from super.onTouchEvent.
            touchListener.onTouch(e);
        }

        return super.onTouchEvent(e);
    }

    /**
     * Replaces any earlier listener; null stops the scroll callbacks.
     */
    public void setOnScrolledListener(OnScrolledListener listener) {
        scrollListener = listener;
    }

    /**
     * Overloads rather than overrides View.setOnTouchListener, because the parameter is the nested
     * interface; the View-level touch listener is left untouched.
     */
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    /**
     * OnScrolledListener
     *
     */
    public interface OnScrolledListener {
        /**
         * onScrollStateChanged2
         *
         * @param state RecyclerView state
         * @param currentPlayItem position of the target item
         */
        void onScrollStateChanged2(int state, int currentPlayItem);

        /**
         * onScrolled2
         *
         * @param currentPlayItem position of the target item
         * @param dy dy
         */
        void onScrolled2(int currentPlayItem, int dy);
    }

    /**
     * OnTouchListener
     *
     */
    public interface OnTouchListener {
        /**
         * onTouch
         *
         * @param motionEvent MotionEvent
         */
        void onTouch(MotionEvent motionEvent);
    }
}
