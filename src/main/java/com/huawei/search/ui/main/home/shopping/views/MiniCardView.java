/*
 * Shows a horizontal, scrollable list of mini cards and reports exposure for the cards the user
 * can actually see. setDataSource passes the list, start index and cycle flag to the adapter and
 * also keeps them in fields. onConfigurationChanged uses those fields to rebuild a fresh adapter
 * with the same data on foldable or large-screen devices. Exposure is reported from two paths: the
 * scroll listener when scrolling settles to idle, and reportRunnable, posted 500 ms after the view
 * becomes visible. Touch interception keeps horizontal drags in this list instead of handing them
 * to the parent.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.MiniCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DeviceUtil5;
import unnamed.ExposureUtil;
import unnamed.HiSearchLog;
import unnamed.MiniCardAdapter;
import unnamed.ReporterManager;

/**
 * 迷你卡片列表
 */
public class MiniCardView extends RecyclerView {
    /**
     * Touch-down coordinates, saved on ACTION_DOWN and compared against each ACTION_MOVE to decide
     * the drag direction.
     */
    public int downY;
    public int downX;
    public MiniCardAdapter adapter;
    /**
     * Starts empty, so the reporting methods return early until data is set; setDataSource
     * replaces the reference rather than filling this list.
     */
    public List<MiniCard> cards = new ArrayList<>(10);
    /**
     * Kept together with cyclic so an adapter rebuilt after a configuration change gets the same
     * initial index and cycle mode.
     */
    public int startIndex;
    public boolean cyclic;

    public MiniCardView(Context context) {
        super(context);
        initView(context);
    }

    public MiniCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MiniCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Drops a pending delayed exposure report, such as the one posted by onVisibilityChanged.
     */
    public void cancelReport() {
        removeCallbacks(reportRunnable);
    }

    /**
     * 上报可见卡片
     */
    public void reportVisibleItems() {
        if (CollectionUtils2.isEmpty2(cards)) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // These positions are -1 when nothing is laid out; that case and an inverted range both
        // end without reporting.
        int i = layoutManager.findFirstVisibleItemPosition();
        int j = layoutManager.findLastVisibleItemPosition();
        if (i < 0 || j < i) {
            return;
        }

        reportData(i, j);
    }

    /**
     * Called from every constructor, so the layout manager, scroll listener and adapter exist
     * before any data arrives.
     */
    public final void initView(Context context) {
        //初始化layoutmanager和滑动监听
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addOnScrollListener(scrollListener);

        adapter = new MiniCardAdapter();
        setAdapter(adapter);
    }

    /**
     * 设置数据源
     *
     * @param minis 卡片列表
     * @param index 卡片初始索引
     * @param cycle 是否循环
     */
    public void setDataSource(List<MiniCard> minis, int index, boolean cycle) {
        // A null or empty list hides the whole view and leaves the previous cards, index and cycle
        // fields unchanged.
        if (CollectionUtils2.isEmpty2(minis)) {
            setVisibility(View.GONE);
            HiSearchLog.logErrorMessage("MiniCardView", "setDataSource minicards is null");
            return;
        }

        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        cards = minis;
        cyclic = cycle;
        startIndex = index;
        adapter.setData(cards, index, cycle);
        scrollToPosition(0);
    }

    /**
     * Reports adapter positions min..max, clamped to the cards list, and skips any child that is
     * not at least partially visible; reported positions are 1-based, so position 0 is reported as
     * 1.
     */
    public final void reportData(int min, int max) {
        HiSearchLog.logInfo("MiniCardView", "reportData " + min + " " + max);

        if (CollectionUtils2.isEmpty2(cards)) {
            return;
        }

        // 在上报的时候，index + 1
        int start = min < 0 ? 0 : min;
        // Example: with 3 cards and max 5, end becomes 2.
        int end = max >= cards.size() ? cards.size() - 1 : max;
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        for (int index = start; index <= end; index++) {
            String title = cards.get(index).getTitle();
            // Layout-manager children are counted from the first laid-out view, so position start
            // maps to child 0; with start 4, position 6 reads child 2.
            View child = layoutManager.getChildAt(index - start);
            if (!ExposureUtil.isViewPartiallyVisible(child, 1)) {
                continue;
            }
            ReporterManager.getInstance().reportItemExposure(2, index + 1,
                    -1, title);
        }
    }

    public final Runnable reportRunnable = () -> {
        // Checked again when the post runs, because visibility or data may have changed during the
        // delay.
        if (getVisibility() != VISIBLE || CollectionUtils2.isEmpty2(cards)) {
            return;
        }

        reportVisibleItems();
    };

    public final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            // Reports only once a scroll comes to rest, so positions passed during a fling are not
            // reported.
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems();
            }
        }
    };

    public void setCurrentItem(int index) {
        adapter.setCurrentIndex(index);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Only foldable or large-screen devices rebuild the adapter; on other devices the existing
        // adapter stays in place.
        if (!DeviceUtil5.isFoldableDevice() && !DeviceUtil5.isLargeScreenDevice()) {
            return;
        }
        adapter = new MiniCardAdapter();
        setAdapter(adapter);
        adapter.setData(cards, startIndex, cyclic);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 横向滑动时，不让父view拦截事件
        int lastY = (int) event.getY();
        int lastX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY;
                downX = lastX;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a move of 30 px sideways and 10 px down gives 30 > 10, so the parent
                // may not intercept and the list keeps the drag; a mostly vertical move lets the
                // parent take it again.
                float deltaX = Math.abs(lastX - downX);
                float deltaY = Math.abs(lastY - downY);
                getParent().requestDisallowInterceptTouchEvent(deltaX > deltaY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // When a gesture ends, the parent gets back its right to intercept for the next
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        // RecyclerView's own interception decision is still returned unchanged.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any pending report is removed first, so repeated visibility changes leave at most one
        // report, fired 500 ms after the last change to visible.
        removeCallbacks(reportRunnable);
        if (visibility == View.VISIBLE) {
            postDelayed(reportRunnable, 500);
        }
    }
}
