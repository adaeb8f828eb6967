/*
 * Result-list RecyclerView that, during construction, installs an AllResultLayoutManager and a
 * decoration that adds fixed spacing below each item. It offers ListView-style helpers backed by a
 * WrapFooterAdapter, plays the release animation again on attached CusCardView children when a
 * touch lifts, and posts bus event 12 each time its size changes. The visible-position queries use
 * the layout manager it created, as a StaggeredGridLayoutManager.
 */
package com.huawei.search.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.search.R;
import com.huawei.search.ui.cardviews.CusCardView;
import com.huawei.search.view.FixedRecyclerView;

import unnamed.HiSearchLog;
import unnamed.RxEventBus;
import unnamed.WrapFooterAdapter;
import unnamed.MessageEvent;

public class SearchResultRecyclerView extends FixedRecyclerView {
    private static final String TAG = "SearchResultRecyclerView";

    /**
     * Created in initView. It stays null when the context is null, and the position queries then
     * return 0.
     */
    public AllResultLayoutManager layoutManager;

    public SearchResultRecyclerView(Context context) {
        super(context);
        initView();
    }

    public SearchResultRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchResultRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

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

    public final void initView() {
        Context context = getContext();
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "init: context is null");
            return;
        }
        // Each constructor runs initView once, so exactly one manager and one spacing decoration
        // are installed per instance.
        layoutManager = new AllResultLayoutManager(StaggeredGridLayoutManager.VERTICAL, 1);

        // SpaceItemDecoration是自定义布局item间距的类
        setLayoutManager(layoutManager);
        addItemDecoration(new SpaceItemDecoration());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted on every size change, including the first layout where the old size is 0, with no
        // payload.
        RxEventBus.getInstance().post(MessageEvent.of(12, null));
    }

    /**
     * Indices outside 0 to count - 1 are ignored, so an empty list never scrolls.
     */
    public void setSelection(int position) {
        int count = getCount();
        if (position < count && position >= 0) {
            smoothScrollToPosition(position);
        }
    }

    /**
     * Only removes the footer when the adapter is a WrapFooterAdapter. No other adapter is
     * touched.
     */
    public void notifyDataChanged() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof WrapFooterAdapter) {
            ((WrapFooterAdapter) adapter).removeFooterView();
        }
    }

    /**
     * Ignored for a null footer or when the adapter is not yet a WrapFooterAdapter, so set the
     * adapter before adding a footer.
     */
    public void addFooter(View footer) {
        if (footer == null) {
            return;
        }
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof WrapFooterAdapter) {
            WrapFooterAdapter footerAdapter = (WrapFooterAdapter) adapter;
            footerAdapter.addFooterView(footer);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Cancelled gestures do not trigger the refresh. Dispatch continues normally after it.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            HiSearchLog.logInfo(TAG, "dispatchTouchEvent up");
            refreshCards();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns 0 for any adapter other than a WrapFooterAdapter.
     */
    public int getFooterViewsCount() {
        int result = 0;
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof WrapFooterAdapter) {
            WrapFooterAdapter footerAdapter = (WrapFooterAdapter) adapter;
            result = footerAdapter.getFooterCount();
        }
        return result;
    }

    /**
     * Returns 0 when no adapter is set. Otherwise it returns the adapter's own count, including
     * footer rows it reports.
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
        StaggeredGridLayoutManager lastLayoutManager = this.layoutManager;
        if (lastLayoutManager == null) {
            return result;
        }
        // Passing null makes the manager allocate the array. Only the first span's last visible
        // position is returned.
        result = lastLayoutManager.findLastVisibleItemPositions(null)[0];
        return result;
    }

    /**
     * Returns null if initView stopped early because the context was null.
     */
    public AllResultLayoutManager getCurLayoutManger() {
        return layoutManager;
    }

    public int getFirstVisiblePosition() {
        int result = 0;
        StaggeredGridLayoutManager lastLayoutManager = this.layoutManager;
        if (lastLayoutManager == null) {
            return result;
        }
        // Reads the first span's first visible position, the counterpart of
        // getLastVisiblePosition.
        result = lastLayoutManager.findFirstVisibleItemPositions(null)[0];
        return result;
    }

    /**
     * Every item, footers included, gets a bottom offset equal to the distribution_vertical_space
     * dimension and no offset on other sides. The resource is read again on each call, using the
     * parent's context.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, parent.getContext().getResources().getDimensionPixelSize(R.dimen.distribution_vertical_space));
        }
    }
}
