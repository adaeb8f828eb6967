/*
 * Shows search results for category 3 (the market tab) and tracks how long each market item card
 * stays on screen. updateSearchResult reports an empty result and lets the base class render. It
 * then registers two listeners on the shared recyclerView. The child listener starts exposure for
 * a market item when it attaches and ends it when it detaches. The window listener calls
 * endExposureExcept for category 3 when the list leaves the window. reportExposure2 starts
 * exposure for items already laid out, and onAddIconClick and showNoResultView adjust the base
 * class's state views after calling super.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.ui.views.item.SearchAppMarketItemView;

import java.util.List;

import unnamed.CategoryUtils;
import unnamed.DeviceUtil3;
import unnamed.ExposureManager;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;

/**
 * market search view
 */
public class MarketSearchView extends BaseCategorySearchView {
    /**
     * Each exposure is keyed by the item's position as a string, so a start and its later end
     * refer to the same entry only while getPosition returns the same value on attach and on
     * detach.
     */
    public final RecyclerView.OnChildAttachStateChangeListener childAttachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        /**
         * onChildViewAttachedToWindow
         *
         * @param view view
         */
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (!(view instanceof SearchAppMarketItemView)) {
                return;
            }
            // Exposure starts only when the current page type equals 3, the value getCategory
            // returns; on any other tab an attached market item is logged and skipped.
            if (CategoryUtils.getCurrentPageType() != 3) {
                HiSearchLog.logInfo("MarketSearchView", "exposure tab is not appMarket");
                return;
            }
            SearchAppMarketItemView marketItemView = (SearchAppMarketItemView) view;
            int position = marketItemView.getPosition();
            ExposureManager.startExposure(3, String.valueOf(position),
                    marketItemView.getShowUrl(), position, marketItemView.getAppName());
            HiSearchLog.logInfo("MarketSearchView",
                    marketItemView.getAppName() + " onChildViewAttachedToWindow pos:" + position);
        }

        /**
         * onChildViewDetachedFromWindow
         *
         * @param view view
         */
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Detach ends exposure without checking the page type, so an item that was attached on
            // this tab still has its exposure closed after a tab switch.
            if (view instanceof SearchAppMarketItemView) {
                SearchAppMarketItemView marketItemView = (SearchAppMarketItemView) view;
                int position = marketItemView.getPosition();
                ExposureManager.endExposure(3, String.valueOf(position));
                HiSearchLog.logInfo("MarketSearchView",
                        marketItemView.getAppName() + " onChildViewDetachedFromWindow pos:" + position);
            }
        }
    };

    /**
     * Registered on the recyclerView itself, so it fires when the whole list enters or leaves the
     * window; only detach does work, by calling ExposureManager.endExposureExcept with category 3.
     */
    public final View.OnAttachStateChangeListener windowAttachStateListener
            = new View.OnAttachStateChangeListener() {
        /**
         * when current view is attach to window
         *
         * @param v view
         */
        @Override
        public void onViewAttachedToWindow(View v) {
            HiSearchLog.logInfo("MarketSearchView", "onViewAttachedToWindow");
        }

        /**
         * when current view is detach from window
         *
         * @param v view
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            ExposureManager.endExposureExcept(3);
            HiSearchLog.logInfo("MarketSearchView", "onViewDetachedFromWindow");
        }
    };

    public MarketSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarketSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarketSearchView(Context context, ResultPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public void loadTabData() {
        // no need to load here
    }

    @Override
    public void onTabSelected() {
        // no need to update here
    }

    /**
     * Returns 3, the same value used as the exposure category and page-type check by both
     * listeners and by reportExposure2.
     */
    @Override
    public int getCategory() {
        return 3;
    }

    @Override
    public void ensureDefaultView() {
        super.ensureDefaultView();
        HiSearchLog.logInfo("MarketSearchView", "showDefaultStateViews");
    }

    @Override
    public void onAddIconClick() {
        super.onAddIconClick();

        // The base handler runs first; if defaultView is still null afterwards, an error is logged
        // and no icon is set.
        if (defaultView == null) {
            HiSearchLog.logErrorMessage("MarketSearchView", "updateDefaultIconData mDefaultStateUi is null");
            return;
        }

        ResultPresenter presenter = resultPresenter;
        // A whitelisted presenter selects the first icon and anything else selects the second,
        // with a null presenter counting as not whitelisted; shouldUseAlternateIcon then overrides
        // either choice.
        int iconRes = presenter != null && presenter.isWhiteListed()
                ? 2131231749
                : 2131231780;
        if (DeviceUtil3.shouldUseAlternateIcon()) {
            iconRes = 2131231781;
        }
        // Child-time mode takes precedence and returns early, so the iconRes chosen above is
        // discarded; for example, with a whitelisted presenter and child time active, 2131231762
        // is shown whatever the alternate-icon flag says.
        if (HmsAccountLogic.isChildUsingTime()) {
            String hint = context.getString(2131820680);
            int childIconRes = resultPresenter != null && resultPresenter.isWhiteListed()
                    ? 2131231762 : 2131231763;
            boolean isWhiteListed = resultPresenter != null && resultPresenter.isWhiteListed();
            defaultView.updateIconView(childIconRes, hint, isWhiteListed);
            return;
        }
        String hint = context.getString(2131821598);
        boolean isWhiteListed = resultPresenter != null && resultPresenter.isWhiteListed();
        defaultView.updateIconView(iconRes, hint, isWhiteListed);
    }

    /**
     * update search result
     *
     * @param keyword   keyword
     * @param resultPack search result pack
     */
    @Override
    public void updateSearchResult(String keyword, SearchResultPack resultPack) {
        // resultPack is dereferenced directly, so it must not be null; a null or empty card list
        // reports no result for the market package before rendering, and rendering still goes
        // ahead.
        List<SearchCardInfo> cardInfos = resultPack.getSearchCardInfos();
        if (cardInfos == null || cardInfos.isEmpty()) {
            ReporterManager.getInstance().reportNoResult("com.huawei.appmarket");
        }

        // The base class renders before the listeners are attached; removing each listener before
        // adding it keeps a single registration across repeated updates, so one attach does not
        // start the same exposure twice.
        super.updateSearchResult(keyword, resultPack);

        // add extra listeners for exposure
        recyclerView.removeOnAttachStateChangeListener(windowAttachStateListener);
        recyclerView.addOnAttachStateChangeListener(windowAttachStateListener);
        // Both exposure listeners are re-registered (removed, then added) on every update, after the
        // base class has handled the result.
        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateListener);
        recyclerView.addOnChildAttachStateChangeListener(childAttachStateListener);
        HiSearchLog.logInfo("MarketSearchView", "setSource");
    }

    @Override
    public void updateTheme(boolean isDarkMode, boolean isBlurEnable) {
        super.updateTheme(isDarkMode, isBlurEnable);
    }

    /**
     * start exposure for the visible market items
     */
    public void reportExposure2() {
        // Child indexes 0 through last - first are scanned, one for each visible position; for
        // example, first 4 and last 7 give length 4, so children 0 to 3 are checked.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int length = last - first + 1;
        for (int i = 0; i < length; i++) {
            View view = recyclerView.getChildAt(i);
            // Non-market children and null results from getChildAt fail this test and are skipped;
            // unlike the attach listener, no page-type check is made here.
            if (view instanceof SearchAppMarketItemView) {
                SearchAppMarketItemView marketItemView = (SearchAppMarketItemView) view;
                int position = marketItemView.getPosition();
                ExposureManager.startExposure(3, String.valueOf(position),
                        marketItemView.getShowUrl(), position, marketItemView.getAppName());
                HiSearchLog.logInfo("MarketSearchView",
                        marketItemView.getAppName() + " exposureStart pos:" + position);
            }
        }
    }

    @Override
    public void showNoResultView(boolean isSearchKeyFitOnly) {
        super.showNoResultView(isSearchKeyFitOnly);
        HiSearchLog.logInfo("MarketSearchView", "showNoResultViews");

        // If the base call leaves noResultView null, the market-specific image update is skipped
        // and an error is logged.
        if (noResultView == null) {
            HiSearchLog.logErrorMessage("MarketSearchView", "showNoResultViews mNoResultStateUi is null");
            return;
        }

        updateNoResultImage();
    }
}
