/*
 * Shows search results for category 5 (the music tab) on top of BaseCategorySearchView, adding
 * reporting and state-view changes around the base calls. updateSearchResult sends a no-result
 * report for an empty card list and a web-search report for the current category region before the
 * base class renders. onAddIconClick picks the default-state icon and hint. showNoResultView
 * refreshes the no-result image once the base class has run. No exposure listeners are registered
 * here.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;

import java.util.List;

import unnamed.CategoryUtils;
import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;
import unnamed.HmsAccountLogic;
import unnamed.MaintainReporterManager;
import unnamed.ReporterManager;
import unnamed.ResultPresenter;

/**
 * music tab search result view
 */
public class MusicSearchView extends BaseCategorySearchView {
    public MusicSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MusicSearchView(Context context, ResultPresenter presenter) {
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

    @Override
    public int getCategory() {
        // Category 5 identifies this tab to the base class, as the market view uses 3.
        return 5;
    }

    @Override
    public void ensureDefaultView() {
        super.ensureDefaultView();
        HiSearchLog.logInfo("MusicSearchView", "showDefaultStateViews");
    }

    @Override
    public void onAddIconClick() {
        super.onAddIconClick();

        // The base handler runs first; if defaultView is still null afterwards, an error is logged
        // and nothing is updated.
        if (defaultView == null) {
            HiSearchLog.logErrorMessage("MusicSearchView", "updateDefaultIconData mDefaultStateUi is null");
            return;
        }

        ResultPresenter presenter = resultPresenter;
        // A whitelisted presenter selects the first icon and anything else selects the second,
        // with a null presenter treated as not whitelisted; shouldUseAlternateIcon overrides both.
        int iconRes = presenter != null && presenter.isWhiteListed()
                ? 2131231887 : 2131231784;
        if (DeviceUtil3.shouldUseAlternateIcon()) {
            iconRes = 2131231785;
        }
        // Child-time mode returns early and discards iconRes; it uses the same icon pair and hint
        // resource as the market view's child-time branch, reading the whitelist flag again for
        // the updateIconView call.
        if (HmsAccountLogic.isChildUsingTime()) {
            String hint = context.getString(2131820680);
            boolean isWhiteListed = resultPresenter != null && resultPresenter.isWhiteListed();
            int childIconRes = isWhiteListed
                    ? 2131231762 : 2131231763;
            boolean isWhiteListed2 = resultPresenter != null && resultPresenter.isWhiteListed();
            defaultView.updateIconView(childIconRes, hint, isWhiteListed2);
            return;
        }
        String hint = context.getString(2131821619);
        boolean isWhiteListed2 = resultPresenter != null && resultPresenter.isWhiteListed();
        defaultView.updateIconView(iconRes, hint, isWhiteListed2);
    }

    /**
     * update search result
     *
     * @param keyword   keyword
     * @param resultPack search result pack
     */
    @Override
    public void updateSearchResult(String keyword, SearchResultPack resultPack) {
        // resultPack is dereferenced without a null check. The no-result report fires only for a
        // null or empty list, while the web-search report is sent on every update, and both are
        // sent before the base class renders.
        List<SearchCardInfo> cardInfos = resultPack.getSearchCardInfos();
        if (cardInfos == null || cardInfos.isEmpty()) {
            ReporterManager.getInstance().reportNoResult("com.android.mediacenter");
        }

        MaintainReporterManager.getInstance().reportWebSearch(CategoryUtils.getCategoryRegion());
        super.updateSearchResult(keyword, resultPack);

        HiSearchLog.logInfo("MusicSearchView", "setSource");
    }

    @Override
    public void updateTheme(boolean isDarkMode, boolean isBlurEnable) {
        super.updateTheme(isDarkMode, isBlurEnable);
    }

    @Override
    public void showNoResultView(boolean isSearchKeyFitOnly) {
        super.showNoResultView(isSearchKeyFitOnly);
        HiSearchLog.logInfo("MusicSearchView", "showNoResultViews");

        // If the base call leaves noResultView null, the image update is skipped and an error is
        // logged.
        if (noResultView == null) {
            HiSearchLog.logErrorMessage("MusicSearchView", "showNoResultViews mNoResultStateUi is null");
            return;
        }

        updateNoResultImage();
    }
}
