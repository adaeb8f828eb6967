/*
 * Shows one row of app suggestions in a grid that does not scroll itself, inside a
 * SearchMarketNormalAppCardView. bindSuggestions must run first: it creates the adapter, layout
 * manager and GalleryItemDecoration and stores the list. showDefaultItem then shows it through
 * refreshApps, which trims it to one row, and setSources. Spare width per column is available
 * width divided by column count, minus item size. It becomes a left offset on each item, offset by
 * an equal negative left padding on the view. On large-screen devices, onLayout narrows items
 * through updateItemWidth in split-screen or freeform windows.
 */
package com.huawei.search.ui.views.apps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.cardviews.SearchMarketNormalAppCardView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.FixedRecyclerView;

import java.util.List;

import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.ScreenSizeUtils;
import unnamed.SearchGalleryAppAdapter;

public class SearchAppGalleryRecyclerView extends FixedRecyclerView {

    private static final String TAG = "SearchAppGalleryRecyclerView";

    /**
     * Zero until setupLayoutManager first runs.
     */
    public int columnCount;
    public GridLayoutManager layoutManager;
    public GalleryItemDecoration itemDecoration;
    /**
     * Stored by bindSuggestions and read back by showDefaultItem.
     */
    public List<Suggestion> suggestions;
    public SearchGalleryAppAdapter adapter;

    public SearchAppGalleryRecyclerView(Context context) {
        super(context);
    }

    public SearchAppGalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAppGalleryRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The grandparent must be the market card view; a failed cast or missing parent is caught and
     * logged, and nothing is shown.
     */
    private void setSources(List<Suggestion> cardData) {
        SearchMarketNormalAppCardView rootView = null;
        try {
            rootView = (SearchMarketNormalAppCardView) getParent().getParent();
        } catch (Exception exception) {
            HiSearchLog.logErrorMessage(TAG, "setSources exception");
        }
        if (rootView == null) {
            HiSearchLog.logErrorMessage(TAG, "setSources parentView is null");
            return;
        }

        int size = 0;
        if (cardData != null) {
            size = cardData.size();
        }
        if (rootView.getVisibility() == View.GONE) {
            rootView.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.setSuggestions(cardData);
            // The decoration receives the adapter's item count, which it compares with columnCount
            // to decide on first-row bottom spacing.
            itemDecoration.setRowCount(adapter.getItemCount());
            adapter.notifyDataSetChanged();

            // Falls back to the measured width when no available width is known or the home
            // activity is in multi-window.
            int parentWidth = UiUtil.getAvailableWidth();
            if (parentWidth <= 0 || UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
                parentWidth = getMeasuredWidth();
            }

            int itemSize = UiUtil.getDimensionPixelSizeSafe(2131166465);
            if (UiUtil.isFontScaleXLarge()) {
                itemSize = UiUtil.getDimensionPixelSizeSafe(2131166471);
            }

            // Example: width 1080, 6 columns, item size 150 gives 180 - 150 = 30, so the padding
            // is -30; zero or less resets it to 0.
            int paddingWidth = parentWidth / columnCount - itemSize;
            HiSearchLog.logInfo(TAG, "showHotApps-parentWidth=" + parentWidth
                    + ";paddingWidth=" + paddingWidth);

            if (paddingWidth > 0) {
                setPadding(-paddingWidth, 0, 0, 0);
            } else {
                setPadding(0, 0, 0, 0);
            }

            requestLayout();
            HiSearchLog.logInfo(TAG, "setSources");
        }
    }

    /**
     * Returns the height to WRAP_CONTENT so the next measure fits the current rows.
     */
    public final void resetHeight() {
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Only the first call creates and installs the manager; later calls just change its span
     * count.
     */
    public final void setupLayoutManager() {
        columnCount = UiUtil.getCorrectedColumnCountWithFold();
        HiSearchLog.logInfo(TAG, "mCorrectedColumnCount " + columnCount);
        if (layoutManager != null) {
            layoutManager.setSpanCount(columnCount);
        } else {
            layoutManager = new GridLayoutManager(getContext(), columnCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            setLayoutManager(layoutManager);
        }
    }

    /**
     * With 4 columns and spacing s: index 0 gets left 0 and right s, index 3 gets left s and right
     * 0 through the early return, and index 5 gets s on both sides.
     */
    public final void applyItemSpacing(RecyclerView parent, int index, Rect outRect) {
        parent.setPadding(0, 0, 0, 0);

        int horizontalSpacing =
                UiUtil.getDimensionPixelSizeSafe(2131166416);
        if (index % columnCount == 0) {
            outRect.left = 0;
        } else {
            int temp = index % columnCount;
            int last = columnCount - 1;
            outRect.left = horizontalSpacing;
            if (temp == last) {
                outRect.right = 0;
                return;
            }
        }
        outRect.right = horizontalSpacing;
    }

    /**
     * Each call replaces the adapter and decoration. The recycled pool for view type 0 holds at
     * most one row, and nothing shows until refreshApps runs.
     */
    public void bindSuggestions(SearchCardInfo searchCardInfo, List<Suggestion> suggestions) {
        adapter = new SearchGalleryAppAdapter();
        adapter.setCardInfo(searchCardInfo);
        this.suggestions = suggestions;
        setAdapter(adapter);
        int maxRecycler = UiUtil.getCorrectedColumnCountWithFold();
        getRecycledViewPool().setMaxRecycledViews(0, maxRecycler);

        setupLayoutManager();

        removeItemDecoration(itemDecoration);
        itemDecoration = new GalleryItemDecoration();
        addItemDecoration(itemDecoration);
    }

    public void showDefaultItem(View expandMoreAppView) {
        HiSearchLog.logInfo(TAG, "showRecyclerViewDefaultItem");
        // 始终展示
        if (expandMoreAppView != null) {
            expandMoreAppView.setVisibility(View.VISIBLE);
        }

        refreshApps(this.suggestions);
    }

    public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Set by setSources from the adapter's item count.
         */
        public int rowCount;

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildCount() <= 0) {
                return;
            }

            // Unlike setSources, a non-positive available width is not replaced outside
            // multi-window, so the fixed spacing applies.
            int suggestionWidth = UiUtil.getAvailableWidth();
            if (UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
                suggestionWidth = getMeasuredWidth();
            }
            int index = parent.getChildAdapterPosition(view);

            int itemSize = UiUtil.getDimensionPixelSizeSafe(2131166465);
            if (UiUtil.isFontScaleXLarge()) {
                itemSize = UiUtil.getDimensionPixelSizeSafe(2131166471);
            }

            int addPaddingLeft = 0;
            // With zero columns the extra padding stays 0, and the fixed spacing is used.
            if (columnCount > 0) {
                addPaddingLeft = suggestionWidth / columnCount - itemSize;
            }

            // Uses the same formula as setSources, so the view's negative padding matches this
            // left offset.
            if (addPaddingLeft > 0) {
                parent.setPadding(-addPaddingLeft, 0, 0, 0);
                outRect.left = addPaddingLeft;
            } else {
                applyItemSpacing(parent, index, outRect);
            }

            // Adds first-row bottom spacing only when rowCount exceeds one row.
            if (rowCount > columnCount && index < columnCount) {
                outRect.bottom = UiUtil.getDimensionPixelSizeSafe(2131166401);
            }
        }
    }

    public final void refreshApps(List<Suggestion> suggestions) {
        HiSearchLog.logInfo(TAG, "loadDataForRefreshApps in!");

        if (adapter == null || suggestions == null) {
            return;
        }
        int size = suggestions.size();
        if (size <= 0) {
            HiSearchLog.logErrorMessage(TAG, "loadDataForRefreshApps size error");
            return;
        }
        // With 5 columns, 8 suggestions become the first 5 and 3 stay 3; subList is a view over
        // the caller's list.
        if (size >= columnCount) {
            suggestions = suggestions.subList(0, columnCount);
        }

        setSources(suggestions);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateItemWidth(int parentWidth) {
        View childView = layoutManager.getChildAt(0);
        if (childView == null) {
            return;
        }
        int itemPadding = parentWidth / columnCount - childView.getPaddingLeft() - childView.getPaddingRight();
        if (itemPadding > UiUtil.getAdjustedPadding()) {
            itemPadding = UiUtil.getAdjustedPadding();
        }

        adapter.setWidth(itemPadding);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter width is reset before the columns are recomputed; resetHeight then
        // remeasures for the new row.
        if (adapter != null) {
            adapter.setWidth(UiUtil.getAdjustedPadding());
            adapter.notifyDataSetChanged();
        }
        setupLayoutManager();
        resetHeight();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        HwSearchApp instance = HwSearchApp.getInstance();

        // Only large-screen devices adjust item width after layout.
        if (instance == null || !DeviceUtil5.isLargeScreenDevice(instance)) {
            return;
        }
        if (layoutManager == null || layoutManager.getChildCount() <= 0) {
            HiSearchLog.logErrorMessage(TAG,
                    "onSizeChanged: mGridLayoutManager is null or childCount item is zero");
            return;
        }

        int parentWidth = getMeasuredWidth();
        if (UiUtil.isSplitScreenMode(instance.getHomeActivity())) {
            // In split-screen with 3 columns, this returns from onLayout entirely, skipping the
            // freeform check below.
            if (columnCount == 3) {
                return;
            }
            updateItemWidth(parentWidth);
        }
        if (!DeviceUtil5.isMultiWindowSupported()) {
            return;
        }
        if (UiUtil.isSplitOrFreeform(instance.getHomeActivity())) {
            // With three columns, widths between a third and a half of the screen keep their item width
            if (columnCount == 3) {
                if (parentWidth < ScreenSizeUtils.getHalfScreenHeight()
                        && parentWidth > ScreenSizeUtils.getThirdScreenHeight()) {
                    return;
                }
            }
            // In split-screen, both this branch and the one above may call updateItemWidth during
            // the same layout.
            if (parentWidth < ScreenSizeUtils.getHalfScreenHeight()) {
                updateItemWidth(parentWidth);
            }
        }
    }
}
