/*
 * Decides when a vertical drag is taken from the content child so that the pull layouts can move
 * the whole view. The content child is the first child that is neither headerChild nor
 * footerChild, and it is cached on the first intercept. On a move, mostly horizontal drags pass
 * through. A downward step is intercepted when the content cannot scroll further up, and an upward
 * step when the content reports being at its bottom. downX and downY hold the touch-down point and
 * lastY the previous event's Y; PullLayout reads these fields too.
 */
package com.huawei.search.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Objects;

import unnamed.ViewBackgrounds;

public class InterceptLayout extends DrawLayout {
    public View scrollableChild;

    public int downY;
    public int lastY;
    public int downX;

    public boolean refreshEnabled = true;

    public InterceptLayout(Context context) {
        super(context);
    }

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects scrollableChild to be a NestedScrollView. It is at the bottom when the last child's
     * bottom edge equals the viewport bottom, height plus scrollY. Example: bottom 1500, height
     * 1000 and scrollY 500 give 0, so true; with scrollY 499 the result is 1, so false.
     */
    public final boolean isNestedScrollAtBottom() {
        NestedScrollView nestedScrollView = (NestedScrollView) scrollableChild;
        View childView = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
        return childView != null
                && childView.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()) == 0;
    }

    /**
     * 检测ScrollView滑动到底部
     *
     * @return boolean
     */
    public final boolean isScrollViewAtBottom() {
        // Same bottom test as isNestedScrollAtBottom, for a ScrollView child.
        ScrollView scrollView = (ScrollView) scrollableChild;
        View contentView = scrollView.getChildAt(scrollView.getChildCount() - 1);
        return contentView != null && contentView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()) == 0;
    }

    public final void findScrollableChild() {
        // Once found, the child is kept; if every child is the header or footer, it stays null.
        if (scrollableChild != null) {
            return;
        }
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (!child.equals(headerChild) && !child.equals(footerChild)) {
                scrollableChild = child;
                break;
            }
        }
    }

    /**
     * 检测是否滑动到底部
     *
     * @return boolean
     */
    public boolean isAtBottom() {
        boolean result = false;
        // Content that cannot scroll up, including content too short to scroll at all, counts as
        // not at the bottom, so an upward pull is taken only after the content has scrolled.
        if (isAtTop()) {
            return false;
        }
        if (scrollableChild instanceof RecyclerView) {
            RecyclerView recycleView = (RecyclerView) scrollableChild;
            RecyclerView.LayoutManager layoutManager = recycleView.getLayoutManager();
            // The adapter must be set; requireNonNull throws otherwise.
            int itemCount = Objects.requireNonNull(recycleView.getAdapter()).getItemCount();
            if (layoutManager instanceof LinearLayoutManager && itemCount > 0) {
                result = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == itemCount - 1;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Only two span results are read, and the larger last completely visible position
                // is compared with the last item index.
                int[] positions = new int[2];
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(positions);
                result = Math.max(positions[0], positions[1]) == itemCount - 1;
            } else {
                result = false;
            }
        } else if (scrollableChild instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableChild;
            int count = absListView.getAdapter().getCount();
            // A list whose first row sits at its top padding is at the top and so not at the
            // bottom. Otherwise the last visible row must be the last adapter item and past
            // position 0.
            if (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() >= absListView.getPaddingTop()) {
                result = false;
            } else {
                int lastVisiblePosition = absListView.getLastVisiblePosition();
                result = lastVisiblePosition > 0 && count > 0 && lastVisiblePosition == count - 1;
            }
        } else if (scrollableChild instanceof ScrollView) {
            result = isScrollViewAtBottom();
        } else if (scrollableChild instanceof NestedScrollView) {
            result = isNestedScrollAtBottom();
        }
        return result;
    }

    /**
     * 检测是否滑动到顶部
     *
     * @return boolean
     */
    public boolean isAtTop() {
        return !ViewBackgrounds.canScrollVertically(scrollableChild, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With refresh disabled, every event is left to the children.
        if (!refreshEnabled) {
            return false;
        }
        findScrollableChild();

        boolean result = false;
        int curY = (int) event.getY();
        int curX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = curY;
                downX = curX;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point. A drag wider than it is tall is
                // never intercepted, and returning here leaves lastY unchanged.
                int intervalX = Math.abs(curX - downX);
                int intervalY = Math.abs(curY - downY);
                if ((float) intervalX > intervalY) {
                    return false;
                }

                // Direction comes from the previous event: a finger moving down asks isAtTop and a
                // finger moving up asks isAtBottom, while an unchanged Y intercepts nothing.
                if (curY > lastY) {
                    result = isAtTop();
                } else if (curY < lastY) {
                    result = isAtBottom();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        // Also set on down, so the first move is compared against the down Y.
        lastY = curY;
        return result;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }
}
