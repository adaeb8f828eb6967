/*
 * Provides the shared behaviour of app-suggestion list items that show an icon, a title, a badge
 * and a download/open button. Subclasses inflate the views and fill the public fields (appType,
 * appId, appName, packageName2, clickUrl, extraFlag) in their bind, then call
 * setDownloadButtonInfo. That method picks the button's idle text and badge by appType, binds the
 * button to the package, and syncs it with install state. Clicks go through onClick: the id the
 * subclasses look the download button up by routes to handleButtonClick, which dispatches on
 * appType and then reports the click, while any other view goes to the superclass plus an icon
 * report. A download listener is added on attach and removed on detach, so the button refreshes
 * while it is on screen.
 */
package com.huawei.search.ui.views.item;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.ui.views.DownloadAppProgressButton;
import com.huawei.search.utils.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AgdReporter;
import unnamed.AppMarketSuggestion;
import unnamed.AppTypeChecker;
import unnamed.CategoryUtils;
import unnamed.ClickType2;
import unnamed.DeviceUtil5;
import unnamed.DownloadManager;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.Open3rdUtil;
import unnamed.ReportNewManager;
import unnamed.ReporterManager;
import unnamed.SearchCardItem;
import unnamed.SearchClickReporter;
import unnamed.SeadHubManager;
import unnamed.SuggestionClickListener;
import unnamed.SuggestionItem2;
import unnamed.UrlValidator;
import unnamed.Utilities;

public class SearchAppMarketItemBaseView extends SearchBaseItemView {
    /**
     * A 4x5 ColorMatrix in row order R, G, B, A, each row holding four channel multipliers and
     * then an offset; it leaves every pixel unchanged and is what setToDark(false) restores.
     */
    public static final float[] IDENTITY_MATRIX = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * Identity with an offset of -30 on R, G and B and alpha untouched, so a channel at 200
     * becomes 170; used for the pressed icon in day mode.
     */
    public static final float[] DARK_MATRIX_30 = {1.0f, 0.0f, 0.0f, 0.0f, -30.0f, 0.0f, 1.0f, 0.0f, 0.0f, -30.0f, 0.0f,
            0.0f, 1.0f, 0.0f, -30.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * Same shape with a -45 offset, chosen over the -30 one when night mode or the power-save
     * theme is on.
     */
    public static final float[] DARK_MATRIX_45 = {1.0f, 0.0f, 0.0f, 0.0f, -45.0f, 0.0f, 1.0f, 0.0f, 0.0f, -45.0f, 0.0f,
            0.0f, 1.0f, 0.0f, -45.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    public ImageView iconView;

    public ImageView badgeView;

    public TextView titleView;

    public DownloadAppProgressButton downloadButton;

    public SEADInfo adInfo;

    public SuggestionClickListener callback;

    /**
     * Overwritten in setDownloadButtonInfo from getCusCardViewItem; it is used as the report
     * event's type and in the rpk and icon click reports.
     */
    public int position;

    /**
     * Chooses the click path: 2 opens as an rpk, 11 and 12 open packageName2 in a browser, 13 goes
     * through handleAppAction, and any other value leaves the click to the download button.
     */
    public int appType;

    /**
     * Together with a non-null adInfo, this makes handleButtonClick send an ad click report.
     */
    public boolean isAd;

    public String appName;

    public String appId;

    /**
     * The link target that subclasses set in bind; it is opened directly for types 2, 11, 12 and
     * 13.
     */
    public String packageName2;

    /**
     * Holds "1" or "0" from isLinkApp and is passed only to the rpk click report.
     */
    public String extraFlag;

    public String clickUrl;

    public String showUrl;

    /**
     * Created lazily on the first attach and reused on later attaches, so the same instance can be
     * removed on detach.
     */
    public DownloadManager.DownloadListener2 downloadStateListener;

    public SearchAppMarketItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ad's seat-bid ext is a JSON object whose "downloadParam" is itself a JSON string, for
     * example {"downloadParam":"{\"detailId\":\"d1\"}"}, which yields "d1". A null adInfo, seat
     * bid or ext, bad JSON, or a missing key (getString throws) gives "".
     */
    private String getMarketAdSuggestionDetailId() {
        if (adInfo != null && adInfo.getSeatBid() != null && adInfo.getSeatBid().getExt() != null) {
            String ext = adInfo.getSeatBid().getExt();
            try {
                JSONObject jsonObject = new JSONObject(ext);
                String downloadParam = jsonObject.getString("downloadParam");
                JSONObject jsonObject2 = new JSONObject(downloadParam);
                return jsonObject2.getString("detailId");
            } catch (JSONException e) {
                HiSearchLog.logInfo("SearchAppMarketItemBase", "getMarketAdSuggestionDetailId error");
            }
        }
        return "";
    }

    /**
     * Builds a new filter on each call and applies it only to iconView. True applies the darkening
     * matrix for the current theme, and false restores the identity.
     */
    private void setToDark(boolean isDark) {
        ColorMatrix cm = new ColorMatrix();
        boolean isNight = UiUtil.isNightMode(getContext()) || UiUtil.isPowerSaveThemeOn(getContext());
        float[] transparent = isNight ? DARK_MATRIX_45 : DARK_MATRIX_30;
        ColorMatrixColorFilter filter;
        if (isDark) {
            cm.set(transparent);
            filter = new ColorMatrixColorFilter(cm);
        } else {
            cm.set(IDENTITY_MATRIX);
            filter = new ColorMatrixColorFilter(cm);
        }
        iconView.setColorFilter(filter);
    }

    /**
     * Reached only for appType 13. A quick app opens by appId and reports status 1; anything else
     * treats packageName as a web URL for the browser or as a URI for an activity, and reports
     * status 0.
     */
    public final void handleAppAction(String appId, String packageName, SearchCardItem searchCardItem) {
        if (AppTypeChecker.isQuickApp(searchCardItem.getSuggestion())) {
            Open3rdUtil.openRpk(appId);
            downloadButton.reportStatus(1);
        } else {
            if (!UrlValidator.isWebUrl(packageName)) {
                Open3rdUtil.openActivityByUri(getContext(), packageName);
            } else {
                DeviceUtil5.openBrowser(HwSearchApp.getInstance(), packageName, "");
            }
            downloadButton.reportStatus(0);
        }
        // The report title becomes "install" only when the suggestion is neither a web app nor a
        // quick app; otherwise it keeps "open" from buildReportEvent.
        if (!AppTypeChecker.isWebApp(searchCardItem.getSuggestion())
            && !AppTypeChecker.isQuickApp(searchCardItem.getSuggestion())) {
            searchCardItem.setTitle("install");
        }
        SearchClickReporter.getInstance().report(searchCardItem);
    }

    public void refreshButtonState(String packageName) {
        // Types 2, 11 and 12 open content rather than install a package, so there is no install
        // state to show.
        if (appType == 2 || appType == 11 || appType == 12) {
            return;
        }

        Context context = getContext();
        if (context != null && downloadButton != null) {
            // An installed-and-ready package shows the complete state; otherwise the button resets
            // to ready and then refreshes, which can reflect a download in progress.
            if (DownloadManager.isAppReady(context, packageName)) {
                downloadButton.setCompleteState();
            } else {
                downloadButton.setReadyState();
                downloadButton.updateButtonState();
            }
        }
    }

    /**
     * Fills fixed report fields ("open", index 1, extra info "ag", detail appId). Callers then
     * override some of them: the appType 2 path replaces extra info with packageName2, and
     * handleAppAction may change the title.
     */
    public final SearchCardItem buildReportEvent(Suggestion suggestion) {
        SearchCardItem.SearchCardItemBuilder searchCardClick = new SearchCardItem.SearchCardItemBuilder();
        searchCardClick.setSuggestion(suggestion);
        searchCardClick.setTitle("open");
        searchCardClick.setPackageName("app_gallery");
        searchCardClick.setType(position);
        searchCardClick.setPosition(suggestion.getCardPosition());
        searchCardClick.setIndex(1);
        searchCardClick.setExtraInfo("ag");
        searchCardClick.setDetail(appId);
        searchCardClick.setSubtitle("");
        return searchCardClick.build();
    }

    public String getAppName() {
        return appName;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void handleButtonClick() {
        // With no download button there is nothing to act on or report, so the callback is not
        // notified either.
        if (downloadButton == null) {
            return;
        }

        if (callback != null) {
            callback.onSuggestionClick(this, suggestion, suggestionType, tabName);
        }
        // Card info is handed to the button before dispatch, so the button's own click handling in
        // the default branch can use it.
        downloadButton.setCardInfo(cardInfo);

        SearchCardItem reportEventData = buildReportEvent(suggestion);

        if (appType == 2) {
            ReporterManager.getInstance().reportRpkClick(suggestionType, position,
                appId, extraFlag);
            Open3rdUtil.openRpkWithDefaultOption(appId);
            downloadButton.reportStatus(1);
            reportEventData.setExtraInfo(packageName2);
            SearchClickReporter.getInstance().report(reportEventData);
        } else if (appType == 11 || appType == 12) {
            Open3rdUtil.openUrlByBrowser(HwSearchApp.getInstance(), packageName2);
            downloadButton.reportStatus(1);
            SearchClickReporter.getInstance().report(reportEventData);
        } else if (appType == 13) {
            handleAppAction(appId, packageName2, reportEventData);
        } else {
            downloadButton.handleClick(CategoryUtils.getCurrentPageType(), reportEventData, null, null);
        }

        //上报按钮点击
        if (cardInfo != null) {

            // For open-only types the label is a fixed string resource. Otherwise it is the button
            // text read after the dispatch above, so it is whatever the button shows once it has
            // handled the click.
            String actionResult;
            if (appType == 2 || appType == 11 || appType == 12) {
                actionResult = getContext().getString(2131821387);
            } else {
                actionResult = downloadButton.getText().toString();
            }

            reportItemClick(ClickType2.TYPE_CLICK_BUTTON.getValue(), actionResult);

        }

        // The ad click goes out after the regular button report, with "1" as its second argument.
        if (isAd && adInfo != null) {
            SeadHubManager.reportAdClick(adInfo, "1");
        }
    }

    /** Reports a click on this item's card with the element code and the label it showed. */
    public void reportItemClick(String elementCode, String label) {
        // cardInfo is dereferenced here, so callers need it non-null; handleButtonClick checks
        // this before calling.
        ReportNewManager.getInstance().reportSuggestionClick(cardInfo, suggestion, cardInfo.getPositionInListView(),
            suggestionType, elementCode, "", label);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (downloadStateListener == null) {
            // The listener ignores the package map it receives and just asks the button to
            // recompute its state.
            downloadStateListener = packageMap -> {
                if (downloadButton != null) {
                    HiSearchLog.logInfo("SearchAppMarketItemBase", "updateDownloadBtnState");
                    downloadButton.updateButtonState();
                }
            };
        }
        DownloadManager.getInstance().addListener(downloadStateListener);
    }

    @Override
    public void onClick(View view) {
        // When isFastDoubleClick(500) returns true, the click is dropped before any routing or
        // reporting.
        if (Utilities.isFastDoubleClick(500)) {
            return;
        }

        // Any view other than the download button counts as an item click: superclass handling
        // plus an "icon" report with clickUrl and position.
        if (view.getId() != 2131362235) {
            super.onClick(view);
            AgdReporter.reportClick("icon", clickUrl, position);
        } else {
            handleButtonClick();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloadStateListener != null) {
            DownloadManager.getInstance().removeListener(downloadStateListener);
        }
    }

    /**
     * This reads appType, appName and clickUrl, so bind must set them first. Rpk and quick apps
     * show the badge, web types and everything else hide it, and each group gets its own idle
     * text.
     */
    public void setDownloadButtonInfo(Suggestion suggestion) {
        if (appType == 2 || AppTypeChecker.isQuickApp(suggestion)) {
            downloadButton.setIdleText(getResources().getString(2131821391));
            badgeView.setVisibility(View.VISIBLE);
        } else if (appType == 11
            || appType == 12
            || AppTypeChecker.isWebApp(suggestion)) {
            downloadButton.setIdleText(getResources().getString(2131820919));
            badgeView.setVisibility(View.GONE);
        } else {
            downloadButton.setIdleText(getResources().getString(2131821218));
            badgeView.setVisibility(View.GONE);
        }

        // For a market suggestion, the button binds its package and detail id, and the detail page
        // opens through the suggestion itself.
        if (suggestion instanceof AppMarketSuggestion) {
            AppMarketSuggestion appMarketSuggestion = (AppMarketSuggestion) suggestion;
            String suggestionText6 = appMarketSuggestion.getAppPackageName();
            position = appMarketSuggestion.getCusCardViewItem();
            downloadButton.setOpenAppDetailPageListener(() -> {
                appMarketSuggestion.openDetailPage(getContext(), this, false);
            });
            downloadButton.bind(suggestionText6, "",
                position, appMarketSuggestion.getDetailId(),
                appMarketSuggestion.getSourceName(), appName,
                appMarketSuggestion.getSizeMb(), clickUrl,
                appMarketSuggestion.getSuggestionText5());

            refreshButtonState(suggestionText6);
            // A category report is sent only when the current page type is 3; other pages just
            // log.
            if (CategoryUtils.getCurrentPageType() == 3) {
                MaintainReporterManager.getInstance().reportCategory(CategoryUtils.getCategoryRegion());
            } else {
                HiSearchLog.logInfo("SearchAppMarketItemBase", "CategoryId not equals Market");
            }
        }

        // For an ad suggestion, the detail id comes from the ad's ext JSON instead of the
        // suggestion, and the detail page opens through startActivity.
        if (suggestion instanceof SuggestionItem2) {

            SuggestionItem2 suggestionItem2 = (SuggestionItem2) suggestion;
            String packageName = suggestionItem2.getPackageName3();

            position = suggestionItem2.getCusCardViewItem();
            downloadButton.setOpenAppDetailPageListener(() -> {
                suggestionItem2.startActivity(getContext(), this);
            });

            downloadButton.bind(packageName, "",
                position, getMarketAdSuggestionDetailId(),
                suggestionItem2.getSourceName(), appName,
                suggestionItem2.getSizeMb(), clickUrl,
                suggestionItem2.getSuggestionText5());

            refreshButtonState(suggestionItem2.getPackageName3());
            if (CategoryUtils.getCurrentPageType() == 3) {
                MaintainReporterManager.getInstance().reportCategory(CategoryUtils.getCategoryRegion());
            }
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        // Only the horizontal tile darkens its icon while pressed; every subclass still gets the
        // normal pressed handling.
        if (this instanceof SearchAppMarketItemHorizontalView) {
            setToDark(pressed);
        }
        super.setPressed(pressed);
    }
}
