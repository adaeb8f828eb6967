/*
 * Staggered grid layout manager for the result list. It catches IndexOutOfBoundsException during
 * layout and scroll-state changes and logs it instead of letting it propagate. Programmatic smooth
 * scrolls stop with the target item at the top edge, and one scroller is created on first use and
 * reused for later calls.
 */
package com.huawei.search.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import unnamed.HiSearchLog;

/**
 * StaggeredGridLayoutManager 子类
 * <p>
 * 对 StaggeredGridLayoutManager 的扩展，捕获布局和滚动时的 IndexOutOfBoundsException
 */
public class AllResultLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Created on the first smoothScrollToPosition call and reused after that. It keeps the context
     * of the RecyclerView from that first call.
     */
    public TopLinearSmoothScroller smoothScroller;

    public AllResultLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the superclass throws, this layout pass is dropped and only logged, so children
            // keep their previous placement until the next layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            HiSearchLog.logErrorMessage("AllResultLayoutManager",
                    "onLayoutChildren IndexOutOfBoundsException");
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            super.onScrollStateChanged(state);
        } catch (IndexOutOfBoundsException e) {
            HiSearchLog.logErrorMessage("AllResultLayoutManager",
                    "onScrollStateChanged IndexOutOfBoundsException");
        }
    }

    /**
     * 使用对齐顶部的平滑滚动
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The superclass starts its own scroll first. startSmoothScroll below stops that scroll
        // and replaces it with the top-aligned scroller, so the top-aligned one finishes the move.
        super.smoothScrollToPosition(recyclerView, state, position);
        if (smoothScroller == null) {
            smoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
        }
        // The target is set on every call because the same scroller instance is reused for
        // different positions.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class TopLinearSmoothScroller extends LinearSmoothScroller {
        public TopLinearSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            // SNAP_TO_START lines the target's top up with the list's top edge, instead of the
            // smallest scroll that merely brings the target into view.
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
