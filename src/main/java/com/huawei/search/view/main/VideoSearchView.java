/*
 * Video category of the search result views, built on BaseCategorySearchView with tab selection
 * and tab loading left empty. It picks the empty-state icon and title from the presenter's
 * white-list flag, the device type and child usage time. It reports a missing app when a search
 * returns no cards, and it refreshes the no-result image after the base class shows that view.
 */
package com.huawei.search.view.main;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.search.R;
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
 * video search view
 *
 */
public class VideoSearchView extends BaseCategorySearchView {
    private static final String TAG = "VideoSearchView";

    public VideoSearchView(Context context, ResultPresenter presenter) {
        super(context, presenter);
    }

    public VideoSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTabSelected() {
    }

    @Override
    public void ensureDefaultView() {
        super.ensureDefaultView();
        HiSearchLog.logInfo(TAG, "showDefaultStateViews", new Object[0]);
    }

    /**
     * The base class runs first; the icon update is then skipped with an error log when there is
     * no default view.
     */
    @Override
    public void onAddIconClick() {
        super.onAddIconClick();

        if (defaultView == null) {
            HiSearchLog.logErrorMessage(TAG, "updateDefaultIconData mDefaultStateUi is null");
            return;
        }
        // A white-listed presenter gets the alternate add-video icon and any other presenter the
        // plain one, and on a tablet a different resource replaces either. Example: a white-listed
        // presenter on a tablet ends with the tablet icon and the add-video title.
        int iconResource = (resultPresenter != null && resultPresenter.isWhiteListed())
            ? R.drawable.ic_empty_view_add_video_url_support_ours_v2
            : R.drawable.ic_empty_view_add_video_url;
        if (DeviceUtil3.isTabletDevice()) {
            iconResource = 2131231788;
        }

        // During child usage time the icon chosen above is not used. A no-more-results title is
        // shown with one of two find-none icons, picked again by the white-list flag.
        if (HmsAccountLogic.isChildUsingTime()) {
            String title = context.getString(R.string.no_more_result);
            int resForChild = (resultPresenter != null && resultPresenter.isWhiteListed())
                    ? R.drawable.find_none_support_dash_ours_v2
                    : R.drawable.find_none_support_dash_ours;
            defaultView.updateIconView(resForChild, title, (resultPresenter != null && resultPresenter.isWhiteListed()));
        } else {
            String title = context.getString(R.string.add_new_video_album_web_search);
            defaultView.updateIconView(iconResource, title, (resultPresenter != null && resultPresenter.isWhiteListed()));
        }
    }

    @Override
    public int getCategory() {
        return 4;
    }

    @Override
    public void loadTabData() {
    }

    @Override
    public void updateSearchResult(String query, SearchResultPack searchResultPack) {
        // searchResultPack must not be null. A null or empty card list triggers a missing-app
        // report before the base class renders the result, and the web-search maintenance report
        // is sent on every call.
        List<SearchCardInfo> searchResult = searchResultPack.getSearchCardInfos();
        if (searchResult == null || searchResult.isEmpty()) {
            ReporterManager.getInstance().reportAppMissing("com.huawei.himovie");
        }
        super.updateSearchResult(query, searchResultPack);
        MaintainReporterManager.getInstance().reportWebSearch(CategoryUtils.getCategoryRegion());
        HiSearchLog.logInfo(TAG, "setSource", new Object[0]);
    }

    /**
     * update theme and setting icon color
     *
     * @param isDark isDarkModel
     * @param force  notify
     */
    @Override
    public void updateTheme(boolean isDark, boolean force) {
        super.updateTheme(isDark, force);
    }


    @Override
    public void showNoResultView(boolean force) {
        super.showNoResultView(force);
        HiSearchLog.logInfo(TAG, "showNoResultViews", new Object[0]);
        if (noResultView == null) {
            HiSearchLog.logErrorMessage(TAG, "showNoResultViews mNoResultStateUi is null");
            return;
        }
        updateNoResultImage();
    }
}
