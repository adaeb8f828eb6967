/*
 * HwRecyclerView with ListView-style helpers: item count, bounded smooth scrolling, first and last
 * visible positions, and footer handling through a FooterAdapter. It keeps its own reference to
 * the layout manager passed to initLayout, and the visible-position queries read that reference,
 * so they return 0 until initLayout has run. A touch up plays the release animation again on each
 * attached CusCardView child. resultType is a static value shared by all instances.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.search.R;
import com.huawei.search.ui.cardviews.CusCardView;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import unnamed.ColorUtils2;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.FooterAdapter;
import unnamed.HiSearchLog;

public class SearchResultRecycler extends HwRecyclerView {
    private static final String TAG = "SRL";

    /**
     * Only initLayout assigns this. A layout manager set any other way is not seen by the
     * visible-position queries.
     */
    public RecyclerView.LayoutManager layoutManager;

    /**
     * Static, so every instance and every caller share one value, which lives independently of any
     * view.
     */
    public static String resultType;

    public SearchResultRecycler(Context context) {
        super(context);
    }

    public SearchResultRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Covers only children attached at this moment, not adapter items that have scrolled off
     * screen.
     */
    public void refreshCards() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof CusCardView) {
                ((CusCardView) view).playActionUpAnim();
            } else {
                HiSearchLog.logInfo(TAG, "children not cusCardView");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP triggers the refresh, not ACTION_CANCEL. The event is still dispatched
        // normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            HiSearchLog.logInfo(TAG, "up");
            refreshCards();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Positions outside 0 to count - 1 are ignored. For example, with 10 items, position 10 does
     * nothing.
     */
    public void setSelection(int position) {
        int count = getCount();
        if (position < count && position >= 0) {
            smoothScrollToPosition(position);
        }
    }

    public void scrollToLast() {
        int count = getCount();

        // Total number of items on SearchResultRecycler page
        smoothScrollToPosition(count);
    }

    /**
     * The only effect is removing the footer when the adapter is a FooterAdapter. Other adapters
     * are left alone.
     */
    public void notifyDataChanged() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof FooterAdapter) {
            ((FooterAdapter) adapter).removeFooterView();
        }
    }

    public void initLayout(RecyclerView.LayoutManager layoutManager) {
        Context context = getContext();
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "init: context is null");
            return;
        }
        // The value 1 matches DividerItemDecoration.VERTICAL, so dividers are drawn between rows.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        Drawable drawable = ColorUtils2.getDrawable(context, R.drawable.devider_history_day_night);

        // The layout manager is set even when the divider drawable is missing. In that case the
        // list simply has no dividers.
        setLayoutManager(layoutManager);
        this.layoutManager = layoutManager;
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
            // Each call adds another decoration, so calling initLayout more than once stacks
            // dividers.
            addItemDecoration(itemDecoration);
        }
    }

    /**
     * Does nothing for a null footer, a missing adapter or an adapter that is not a FooterAdapter,
     * so the adapter must be set first.
     */
    public void addFooter(View footer) {
        if (footer == null) {
            return;
        }
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof FooterAdapter) {
            FooterAdapter footerAdapter = (FooterAdapter) adapter;
            footerAdapter.addFooterView(footer);
        }
    }

    /**
     * Returns 0 when the adapter is missing or is not a FooterAdapter.
     */
    public int getFooterViewsCount() {
        int result = 0;
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof FooterAdapter) {
            FooterAdapter footerAdapter = (FooterAdapter) adapter;
            result = footerAdapter.getFooterCount();
        }
        return result;
    }

    /**
     * The count comes straight from the adapter, so it includes any footer items the adapter
     * reports.
     */
    public int getCount() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter.getItemCount();
    }

    public int getLastVisiblePosition() {
        int result = 0;
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null) {
            return result;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Passing null lets the manager allocate the array. Only the first span's position is
            // used.
            result = staggeredGridLayoutManager.findLastVisibleItemPositions(null)[0];
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Returns RecyclerView.NO_POSITION when no item is visible. Other layout manager types
            // fall through and return 0.
            result = linearLayoutManager.findLastVisibleItemPosition();
        }
        return result;
    }

    public int getFirstVisiblePosition() {
        int result = 0;
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null) {
            return result;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Like the last-position query, only the first span's value is used for a staggered
            // grid.
            result = staggeredGridLayoutManager.findFirstVisibleItemPositions(null)[0];
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            result = linearLayoutManager.findFirstVisibleItemPosition();
        }
        return result;
    }

    public static String getResultType() {
        return resultType;
    }

    public static void setResultType(String resultType) {
        SearchResultRecycler.resultType = resultType;
    }
}
