/*
 * Shows one row of local app suggestions in a grid that does not scroll and whose span count
 * follows the corrected column count. bindData builds a fresh adapter, moves the app matching the
 * mapping provider to the front, stores the list and sets up the layout manager and the spacing
 * decoration. refreshApps and showDefaultItems then hand at most one row to the adapter through
 * setSources, which also shifts the list left with a negative start padding. A single event-bus
 * subscription waits for code 14, turns the adapter's hot mode off after a short delay and then
 * ends itself. Layout and configuration changes recompute the column count and the item width.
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

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.cardviews.SearchLocalAppCardView;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.FixedRecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CollectionUtils2;
import unnamed.ScreenSizeUtils;
import unnamed.SearchLocalAppAdapter;
import unnamed.PredictSuggestedMapping;
import unnamed.RxEventBus;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HandlerSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.MessageEvent;

/**
 * Grid of local app suggestions shown in a single row.
 */
public class SearchAppLocalRecyclerView extends FixedRecyclerView {
    /**
     * TAG
     */
    private static final String TAG = "SearchAppLocalRecyclerView";
    /**
     * Delay before the adapter is refreshed after the keyboard hides.
     */
    private static final int DELAY_TIME = 50;
    /**
     * Span count of the grid and the most items refreshApps shows. It stays 0 until
     * updateLayoutManager runs, which bindData and onConfigurationChanged both do.
     */
    public int mCorrectedColumnCount;
    public SearchLocalAppAdapter mAppsAdapter;
    public GridLayoutManager mGridLayoutManager;
    /**
     * Starts as an empty list, but bindData replaces it with the caller's list itself after
     * scrollToCurrentApp has reordered that list in place, so showDefaultItems shows the caller's
     * current contents.
     */
    public List<Suggestion> mSuggestions = new CopyOnWriteArrayList<>();
    public GridSpacingDecoration mItemDecoration;
    /**
     * Non-null only while subscribed. subscribeEvents checks it so repeated binds don't add a
     * second subscriber, and unsubscribeEvents nulls it so a later bind can subscribe again.
     */
    public Disposable mDisposableOfKeyboardHide;

    public SearchAppLocalRecyclerView(Context context) {
        super(context);
    }

    public SearchAppLocalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchAppLocalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds the card info and the app suggestions.
     *
     * @param data       card info
     * @param suggestion app suggestions
     */
    public void bindData(SearchCardInfo data, List<Suggestion> suggestion) {
        // Subscribing first means each bind re-arms the keyboard-hide listener if an earlier event
        // already ended it.
        subscribeEvents();
        mAppsAdapter = new SearchLocalAppAdapter();
        mAppsAdapter.setCardInfo(data);
        // Reorders the caller's list before it is stored, so mSuggestions and later refreshes see
        // the matched app at index 0.
        scrollToCurrentApp(suggestion);
        mSuggestions = suggestion;
        setAdapter(mAppsAdapter);
        int columnCount = UiUtil.getCorrectedColumnCountWithFold();
        // Keeps up to one row of recycled views for view type 0, matching the single row
        // refreshApps shows.
        getRecycledViewPool().setMaxRecycledViews(0, columnCount);
        // Must run before any refresh: it sets mCorrectedColumnCount, which refreshApps uses to
        // cut the list and setSources divides by.
        updateLayoutManager();
        // Removing the old decoration before adding the new one keeps exactly one spacing
        // decoration across repeated binds, so offsets are not applied twice.
        removeItemDecoration(mItemDecoration);
        mItemDecoration = new GridSpacingDecoration();
        addItemDecoration(mItemDecoration);
    }

    /**
     * Subscribes to the event bus once.
     */
    public void subscribeEvents() {
        if (mDisposableOfKeyboardHide == null) {
            mDisposableOfKeyboardHide = RxEventBus.getInstance().ofType(MessageEvent.class)
                    .subscribeOn(HandlerSchedulers.getMainScheduler()).subscribe(this::onEventReceived);
        }
    }

    /**
     * Disposes the event bus subscription.
     */
    public void unsubscribeEvents() {
        if (mDisposableOfKeyboardHide != null) {
            mDisposableOfKeyboardHide.dispose();
            mDisposableOfKeyboardHide = null;
        }
    }

    /**
     * Handles an event from the event bus; index 14 means the keyboard was hidden.
     *
     * @param event received event
     */
    public void onEventReceived(MessageEvent<?> event) {
        // Any other code leaves the subscription in place and keeps waiting.
        if (event.getCode() != 14) {
            HiSearchLog.logInfo(TAG, "on event unregister");
            return;
        }
        HiSearchLog.logInfo(TAG, "on event hide keyboard");
        // The runnable is posted on this view and checks the adapter again when it runs, because
        // by then the subscription is already gone.
        postDelayed(() -> {
            if (mAppsAdapter == null) {
                return;
            }
            mAppsAdapter.setHotMode(false);
            mAppsAdapter.notifyDataSetChanged();
        }, DELAY_TIME);
        // Disposes right away, before the delayed refresh runs, so each subscription handles at
        // most one keyboard-hide event.
        unsubscribeEvents();
    }

    /**
     * Shows the given layout and refreshes the apps.
     *
     * @param searchWithEntryRecyclerLayout SearchWithEntryRecyclerLayout
     */
    public void showDefaultItems(View searchWithEntryRecyclerLayout) {
        HiSearchLog.logInfo(TAG, "showRecyclerViewDefaultItem");
        if (searchWithEntryRecyclerLayout != null) {
            searchWithEntryRecyclerLayout.setVisibility(View.VISIBLE);
        }
        // Uses the list stored by bindData; before any bind the adapter is null and refreshApps
        // returns without change.
        refreshApps(mSuggestions);
    }

    /**
     * Shows at most one row of apps.
     *
     * @param items app suggestions
     */
    public final void refreshApps(List<Suggestion> items) {
        HiSearchLog.logInfo(TAG, "loadDataForRefreshApps in!");
        if (mAppsAdapter == null || items == null) {
            return;
        }
        // Example with 5 columns: 3 items are shown as they are, and 8 items are cut to subList(0,
        // 5), a view of the first five rather than a copy. An empty list only logs, so the adapter
        // keeps its previous items.
        int columnCount = items.size();
        if (columnCount <= 0) {
            HiSearchLog.logErrorMessage(TAG, "loadDataForRefreshApps size error");
            return;
        }
        if (columnCount < mCorrectedColumnCount) {
            setSources(items);
        } else {
            setSources(items.subList(0, mCorrectedColumnCount));
        }
    }

    /**
     * Moves the app whose package name matches the mapping provider to the first position.
     *
     * @param suggestion app suggestions
     */
    public final void scrollToCurrentApp(List<Suggestion> suggestion) {
        // With no mapping provider the list keeps its order.
        if (PredictSuggestedMapping.getMappingProvider() == null) {
            return;
        }
        // Finds the first AppSuggestionData whose package name equals the provider title, ignoring
        // case. With no match the index falls back to 0, so the item already at the front stays
        // there. The list must be non-null and modifiable here.
        int index = suggestion
                .stream()
                .filter(appSuggestionData -> appSuggestionData instanceof AppSuggestionData)
                .filter(appSuggestionData -> {
                    String packageName = ((AppSuggestionData) appSuggestionData).getPackageName();
                    return packageName != null && packageName.equalsIgnoreCase(
                            PredictSuggestedMapping.getMappingProvider().getTitle());
                })
                .findFirst()
                .map(suggestion::indexOf)
                .orElse(0);
        CollectionUtils2.moveItem(suggestion, index, 0);
    }

    private void setSources(List<Suggestion> suggestions) {
        SearchLocalAppCardView parentView = null;
        try {
            // The card view is expected two levels up. A missing parent or a parent of another
            // type is caught here and leads to the null check below, so nothing is shown.
            parentView = (SearchLocalAppCardView) this.getParent().getParent();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "setSources exception");
        }
        if (parentView == null) {
            HiSearchLog.logErrorMessage(TAG, "setSources parentView is null");
            return;
        }
        if (suggestions != null) {
            suggestions.size();
        }
        // A card hidden with GONE is made visible again whenever apps are set; INVISIBLE is left
        // as it is.
        if (parentView.getVisibility() == View.GONE) {
            parentView.setVisibility(View.VISIBLE);
        }
        if (mAppsAdapter != null) {
            mAppsAdapter.setSuggestions(suggestions);
            // The decoration reads this count to decide whether the first row gets extra bottom
            // space.
            mItemDecoration.setItemCount(mAppsAdapter.getItemCount());
            mAppsAdapter.notifyDataSetChanged();
            int parentWidth = UiUtil.getAvailableWidth();
            // When the available width is unknown or the home activity is in multi-window, the
            // view's own measured width is used instead.
            if (parentWidth <= 0 || (UiUtil
                    .isInMultiWindow(HwSearchApp.getInstance().getHomeActivity()))) {
                parentWidth = this.getMeasuredWidth();
            }
            int decorSize = UiUtil.getDimensionPixelSizeSafe(R.dimen.padding_8_dp);
            if (UiUtil.isFontScaleXLarge()) {
                decorSize = UiUtil.getDimensionPixelSizeSafe(R.dimen.padding_6_dp);
            }
            // Example: parentWidth 1080, 5 columns and decorSize 24 give 1080 / 5 - 24 = 192, so
            // the list starts 192 px to the left. GridSpacingDecoration computes the same value
            // and gives each item that amount as its left offset.
            int paddingWidth = parentWidth / mCorrectedColumnCount - decorSize;
            HiSearchLog.logInfo(TAG, "showHotApps-parentWidth=" + parentWidth + ";paddingWidth=" + paddingWidth);
            if (paddingWidth > 0) {
                this.setPadding(-paddingWidth, 0, 0, 0);
            } else {
                this.setPadding(0, 0, 0, 0);
            }
            this.requestLayout();
            HiSearchLog.logInfo(TAG, "setSources");
            return;
        }
    }

    /**
     * Lets the height wrap the content again.
     */
    public final void resetHeight() {
        // Requires the view to already have layout params. Clearing a fixed height lets the row
        // measure itself again after a configuration change.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public final void updateLayoutManager() {
        mCorrectedColumnCount = UiUtil.getCorrectedColumnCountWithFold();
        HiSearchLog.logInfo(TAG, "mCorrectedColumnCount " + mCorrectedColumnCount);
        // The layout manager is created once; later calls only update its span count, so the grid
        // keeps its state across rebinds.
        if (mGridLayoutManager != null) {
            mGridLayoutManager.setSpanCount(mCorrectedColumnCount);
        } else {
            mGridLayoutManager = new GridLayoutManager(getContext(), mCorrectedColumnCount) {
                @Override
                public boolean canScrollVertically() {
                    // Vertical scrolling is turned off so the grid sizes to its content and does
                    // not scroll on its own.
                    return false;
                }
            };
            setLayoutManager(mGridLayoutManager);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateItemWidth(int measuredWidth) {
        View childAt = mGridLayoutManager.getChildAt(0);
        if (childAt == null) {
            return;
        }
        // Example: measuredWidth 1000, 4 columns and child paddings of 10 and 10 give 250 - 20 =
        // 230, which is then capped at UiUtil.getAdjustedPadding(). The paddings are read from the
        // first child only, so at least one item must be laid out.
        int itemWidth = measuredWidth / mCorrectedColumnCount - childAt.getPaddingLeft() - childAt.getPaddingRight();
        if (itemWidth > UiUtil.getAdjustedPadding()) {
            itemWidth = UiUtil.getAdjustedPadding();
        }
        mAppsAdapter.bindPosition(itemWidth);
        mAppsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAppsAdapter != null) {
            // Resets the item width to the cap from getAdjustedPadding before the column count is
            // recomputed; a later onLayout may narrow it again through updateItemWidth.
            mAppsAdapter.bindPosition(UiUtil.getAdjustedPadding());
            mAppsAdapter.notifyDataSetChanged();
        }
        updateLayoutManager();
        resetHeight();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        HwSearchApp app = HwSearchApp.getInstance();
        // Width adjustment runs only on devices that support it and only once the grid has items.
        if (app == null || !DeviceUtil5.supportsWidthAdaptation(app)) {
            return;
        }
        if (mGridLayoutManager == null || mGridLayoutManager.getChildCount() <= 0) {
            HiSearchLog.logErrorMessage(TAG, "onSizeChanged: mGridLayoutManager is null or childCount item is zero");
            return;
        }
        final int measuredWidth = this.getMeasuredWidth();
        if (UiUtil.isSplitScreenMode(app.getHomeActivity())) {
            // In split screen with 3 columns this return ends the whole method, so the freeform
            // check below is skipped too.
            if (mCorrectedColumnCount == 3) {
                return;
            }
            // With any other column count in split screen, the freeform branch below can update
            // the width a second time with the same measured width.
            updateItemWidth(measuredWidth);
        }

        if (!DeviceUtil5.supportsFreeformAdaptation()) {
            return;
        }
        if (UiUtil.isSplitOrFreeform(app.getHomeActivity())) {
            // three columns with a width between both thresholds keep their item width
            if (mCorrectedColumnCount == 3 && measuredWidth < ScreenSizeUtils.getHalfScreenHeight()
                    && measuredWidth > ScreenSizeUtils.getThirdScreenHeight()) {
                return;
            }
            // Widths at or above half the screen height keep the current item width; narrower
            // ones, such as 4 columns in a small window, are recomputed.
            if (measuredWidth < ScreenSizeUtils.getHalfScreenHeight()) {
                updateItemWidth(measuredWidth);
            }
        }
    }

    /**
     * Spacing decoration owned by this view. It reads the outer mCorrectedColumnCount and the
     * view's measured width, and setSources sets its item count.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int mItemCount;

        /**
         * Sets the item offsets. When a column is wider than the spacing, the list is shifted left by the
         * extra width; otherwise the spacing is applied between the items.
         *
         * @param outRect offsets of the item
         * @param view    item view
         * @param parent  recyclerview
         * @param state   state
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // No offsets are given while the list has no attached children.
            if (parent.getChildCount() <= 0) {
                return;
            }
            int parentWidth = UiUtil.getAvailableWidth();
            if (UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
                parentWidth = SearchAppLocalRecyclerView.this.getMeasuredWidth();
            }
            int itemPos = parent.getChildAdapterPosition(view);
            int decorSize = UiUtil.getDimensionPixelSizeSafe(R.dimen.padding_8_dp);
            if (UiUtil.isFontScaleXLarge()) {
                decorSize = UiUtil.getDimensionPixelSizeSafe(R.dimen.padding_6_dp);
            }
            int paddingWidth = 0;
            // paddingWidth is computed the same way as in setSources; when it is not positive,
            // items get the fixed-gap layout from applyItemRect.
            if (mCorrectedColumnCount > 0) {
                paddingWidth = parentWidth / mCorrectedColumnCount - decorSize;
            }
            // Each call also rewrites the parent's padding, so the decoration and setSources keep
            // the list at the same negative start padding.
            if (paddingWidth > 0) {
                parent.setPadding(-paddingWidth, 0, 0, 0);
                outRect.left = paddingWidth;
            } else {
                applyItemRect(parent, itemPos, outRect);
            }
            // Only when there are more items than columns does the first row get padding_20_dp
            // below it; a single row gets none.
            if (mItemCount > mCorrectedColumnCount && itemPos < mCorrectedColumnCount) {
                outRect.bottom = UiUtil.getDimensionPixelSizeSafe(R.dimen.padding_20_dp);
            }
        }

        public void setItemCount(int size) {
            mItemCount = size;
        }
    }

    /**
     * Used when no start shift applies: resets the padding to zero, then gives each column its
     * gap. Example with 4 columns and a gap p: positions 0 and 4 get left 0 and right p; positions
     * 1 and 2 get p on both sides; position 3 gets left p and right 0. With 1 column every item
     * gets left 0 and right p.
     */
    public final void applyItemRect(RecyclerView parent, int itemPosition, Rect outRect) {
        parent.setPadding(0, 0, 0, 0);
        int padding = UiUtil.getDimensionPixelSizeSafe(R.dimen.padding_5_dp);
        if (itemPosition % mCorrectedColumnCount == 0) {
            outRect.left = 0;
        } else {
            outRect.left = padding;
            if (itemPosition % mCorrectedColumnCount == mCorrectedColumnCount - 1) {
                outRect.right = 0;
                return;
            }
        }
        outRect.right = padding;
    }
}
