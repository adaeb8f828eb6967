package com.huawei.search.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout of the short video page, on top of SwipeRefreshLayout: its spinner
 * stands for the header, whose background colour is the spinner's.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told when a pull starts a refresh and when the refresh runs. */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : () -> {
            listener.onPullEnable(true);
            listener.onRefresh();
        });
    }

    /** The spinner is the header here; the given view is not shown. */
    public void setHeaderView(View headerView) {
    }

    public void setHeaderViewBackgroundColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }

    /** The target list always stays in place while the spinner moves. */
    public void setTargetScrollWithLayout(boolean scrollWithLayout) {
    }

    public void completeRefresh() {
        setRefreshing(false);
    }
}
