/*
 * Abstract card that holds a component, its RecyclerView and a top bar, and reports their exposure
 * 500 ms after the card becomes visible. Subclasses build the views in initViews, assign
 * component, recyclerView and topBar, and supply the bot id and reporting mode. The delayed task
 * reports the top bar at position 1, then each exposed visible list item at a position taken from
 * its index.
 */
package com.huawei.search.ui.main.home.shopping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.server.Component;

import unnamed.CollectionUtils2;
import unnamed.ExposureUtil;
import unnamed.HiSearchLog;
import unnamed.ReporterManager;

/**
 * cardView的父类
 *
 */
public abstract class BaseCardView extends LinearLayout {
    public Component component;

    public RecyclerView recyclerView;

    public View topBar;

    public BaseCardView(Context context) {
        super(context);
        initViews(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Called from every constructor, so it runs before the subclass's own field initializers and
     * constructor body.
     */
    public abstract void initViews(Context context);

    /**
     * 卡片的视图上报
     */
    public final void reportItemData(int visibleStart, int visibleEnd) {
        HiSearchLog.logInfo("BaseCardView", "reportData " + visibleStart + " " + visibleEnd);
        if (component == null || CollectionUtils2.isEmpty(component.getDatas())
            || recyclerView == null) {
            HiSearchLog.logErrorMessage("BaseCardView", "reportData component is null");
            return;
        }
        if (visibleStart < 0) {
            visibleStart = 0;
        }
        // Clamps the range to the data: start 3 and end 7 with five items becomes 3 to 4.
        if (visibleEnd >= component.getDatas().size()) {
            visibleEnd = component.getDatas().size() - 1;
        }
        LinearLayoutManager linearLayoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        for (int i = visibleStart; i <= visibleEnd; i++) {
            String name = component.getDatas().get(i).getName();
            // Maps the item index to a child index counted from visibleStart: with visibleStart 3,
            // item 3 becomes child 0.
            View childAt = linearLayoutManager.getChildAt(i - visibleStart);
            if (!ExposureUtil.isViewExposed(childAt, 1)) {
                continue;
            }
            // With bot reporting on, bot 4 numbers items from 2 and other bots from 1. The plain
            // report numbers from 2, leaving 1 for the top bar. Item 3 is therefore reported as 5
            // or as 4.
            if (isBotReportEnabled()) {
                ReporterManager.getInstance()
                    .reportBotExposure(getCurrentBot(), 4 == getCurrentBot()
                        ? i + 2 : i + 1, 0, name);
            } else {
                ReporterManager.getInstance().reportExposure(getCurrentBot(), i + 2, 0, name);
            }
        }
    }

    public abstract boolean isBotReportEnabled();

    public void cancelExposureTask() {
        removeCallbacks(exposureTask);
    }

    public void reportExposure() {
        reportTopBar();
        reportRecycleViewExposure();
    }

    /**
     * 上报RecyclerView中可见项的曝光
     */
    public void reportRecycleViewExposure() {
        if (component == null || CollectionUtils2.isEmpty(component.getDatas())
            || recyclerView == null) {
            HiSearchLog.logErrorMessage("BaseCardView", "reportRecycleViewExposure component is null");
            return;
        }
        LinearLayoutManager linearLayoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleStart = linearLayoutManager.findFirstVisibleItemPosition();
        int visibleEnd = linearLayoutManager.findLastVisibleItemPosition();
        // An empty or not yet laid-out list gives -1 for both positions, so no report is made.
        if (visibleStart < 0 || visibleEnd < visibleStart) {
            return;
        }
        reportItemData(visibleStart, visibleEnd);
    }

    public final void reportTopBar() {
        if (component == null) {
            HiSearchLog.logErrorMessage("BaseCardView", "reportTopBar componen is null");
            return;
        }
        if (!ExposureUtil.isViewExposed(topBar, 1)) {
            return;
        }
        ReporterManager.getInstance()
            .reportExposure(getCurrentBot(), 1, 0, component.getTitle());
    }

    public abstract int getCurrentBot();

    public final Runnable exposureTask =
        () -> {
            if (getVisibility() != VISIBLE) {
                return;
            }
            if (component == null || CollectionUtils2.isEmpty(component.getDatas())) {
                return;
            }
            reportExposure();
        };

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each visibility change drops the pending report. Only a change to VISIBLE posts a new
        // one, which checks visibility and data again when it runs.
        removeCallbacks(exposureTask);
        if (visibility == VISIBLE) {
            postDelayed(exposureTask, 500L);
        }
    }

}
