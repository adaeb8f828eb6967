/*
 * Extends RecyclerView to pass scroll and touch events to two host listeners. Scroll-offset
 * changes report the first and last visible positions. Scroll-state changes and vertical scrolls
 * report a target position: the first visible item when it is fully shown, or the next item when
 * it is cut off. Touch events go to the listener before normal handling and are still handled by
 * RecyclerView.
 */
package com.huawei.search.smallvideo.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmallVideoRecyclerView extends RecyclerView
{
    public ScrollListener scrollListener;

    public TouchListener touchListener;

    public SmallVideoRecyclerView(Context context)
    {
        this(context, null);
    }

    public SmallVideoRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SmallVideoRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: if the first visible item is 4, is 800 px tall and has 300 px showing, 5 is
     * returned. Without a LinearLayoutManager, 0 is returned.
     */
    private int getTargetViewPosition()
    {
        int nextVisiblePosition = 0;
        View targetView = null;

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            nextVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            targetView = linearLayoutManager.findViewByPosition(nextVisiblePosition);
        }

        if (null != targetView) {
            Rect rect = new Rect();
            targetView.getLocalVisibleRect(rect);

            int visibleHeight = rect.bottom - rect.top;
            int originHeight = targetView.getHeight();

            if (visibleHeight < originHeight) {
                nextVisiblePosition += 1;
            }
        }

        return nextVisiblePosition;
    }

    /**
     * 获取当前可视的第一个item、最后一个Item位置
     *
     * @return 位置数组
     */
    public int[] getVisibleItemsPos()
    {
        // Stays {0, 0} when the layout manager is not a LinearLayoutManager.
        int[] visibleItemsPos = { 0, 0 };
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            visibleItemsPos[0] = linearLayoutManager.findFirstVisibleItemPosition();
            visibleItemsPos[1] = linearLayoutManager.findLastVisibleItemPosition();
        }
        return visibleItemsPos;
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop)
    {
        super.onScrollChanged(left, top, oldLeft, oldTop);

        int[] visibleItemsPos = getVisibleItemsPos();
        if (scrollListener != null) {
            scrollListener.onVisibleItemsChanged(visibleItemsPos[0], visibleItemsPos[1]);
        }
    }

    @Override
    public void onScrollStateChanged(int state)
    {
        super.onScrollStateChanged(state);

        if (null != scrollListener) {
            scrollListener.onStateChanged(state, getTargetViewPosition());
        }
    }

    @Override
    public void onScrolled(int dx, int dy)
    {
        super.onScrolled(dx, dy);

        // Only vertical movement is reported, together with the target position.
        if (dy != 0 && null != scrollListener) {
            scrollListener.onScrolledPosition(getTargetViewPosition(), dy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The listener only observes the event. The return value still comes from RecyclerView.
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrolledListener(ScrollListener listener)
    {
        this.scrollListener = listener;
    }

    /**
     * Overloads View.setOnTouchListener with a different parameter type. It stores this observer
     * without replacing any View.OnTouchListener.
     */
    public void setOnTouchListener(TouchListener touchListener)
    {
        this.touchListener = touchListener;
    }

    public interface ScrollListener
    {
        void onStateChanged(int state, int nextVisibleItemPos);

        void onScrolledPosition(int position, int dy);

        void onVisibleItemsChanged(int first, int last);
    }

    /**
     * 当前recyclerview是否有触摸事件
     */
    public interface TouchListener
    {
        /**
         * 当前recyclerview是否有触摸
         */
        void onTouch(MotionEvent event);
    }
}
