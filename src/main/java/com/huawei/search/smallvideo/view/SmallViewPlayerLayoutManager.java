/*
 * Lays out a RecyclerView one snapped item at a time and reports page events to a
 * PageScrollListener. A PagerSnapHelper attached in onAttachedToWindow snaps scrolling to single
 * items, and once scrolling goes idle onScrollStateChanged reports the snapped position and
 * whether it is the last item. The child attach listener reports init when the first child
 * attaches and a release for each detached child. Vertical scrolling can be switched off through
 * scrollEnabled.
 */
package com.huawei.search.smallvideo.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PageScrollListener;
import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * 短视频 滚动相关设置
 *
 */
public class SmallViewPlayerLayoutManager extends LinearLayoutManager {
    public PageScrollListener pageListener;

    public boolean scrollEnabled = true;

    public final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(final View view) {
                    // Init completes when the first child is attached.
                    if (pageListener != null && getChildCount() == 1) {
                        pageListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(final View view) {
                    if (pageListener != null) {
                        // Reports the detached child's adapter position so the listener can
                        // release that page.
                        pageListener.onPageRelease(true, getPosition(view));
                    }
                }
            };

    public PagerSnapHelper snapHelper = new PagerSnapHelper();

    public void setPageListener(final PageScrollListener pageListener) {
        this.pageListener = pageListener;
    }

    public SmallViewPlayerLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public SmallViewPlayerLayoutManager(
            Context context, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Clearing scrollEnabled blocks vertical scrolling even in a vertical layout.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onAttachedToWindow(final RecyclerView view) {
        super.onAttachedToWindow(view);
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(view);
        }
        // Removing first means a repeated attach never registers the listener twice.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state counts, when the snapped view is the page the user landed on;
        // without a snap view nothing is reported.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(this);
            if (view == null) {
                return;
            }
            int position = getPosition(view);
            if (pageListener != null) {
                if (getChildCount() < 1) {
                    return;
                }
                // The second argument is true only for the adapter's final position, e.g. position
                // 9 of 10 items.
                pageListener.onPageSelected(position, position == (getItemCount() - 1));
            }
        }
    }
}
