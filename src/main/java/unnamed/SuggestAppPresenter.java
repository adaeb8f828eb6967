/*
 * Drives the suggested-apps row: it receives app lists, keeps the full list, hands the view a
 * capped slice, and turns taps on an item into an open action plus analytics reports. Lists arrive
 * through subscriptions on dataSource and through a local broadcast that resubscribes, and each
 * list passes through showSuggestApps into suggestApps and then getVisibleApps. The receiver is
 * registered in attachView and unregistered in detach, and every method that touches view checks
 * it for null first, because lists can arrive while no view is attached. clickItem and
 * reportClickItem both branch on the item's priority code, and getInitDropdownStatus combines a
 * stored preference with the static dropdownStatusChecked flag to decide whether the row starts
 * expanded.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.IAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.Ad360;
import com.huawei.search.model.server.IntentParam;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.net.HttpHelper;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 描述 常用应用presenter
 *
 */
public class SuggestAppPresenter extends BasePresenter<ISuggestAppView> implements ISuggestAppPresenter {
    private static final String TAG = "SuggestAppPresenter";

    /**
     * Preference file read together with KEY_SUGGEST_DROP_DOWN in getInitDropdownStatus.
     */
    private static final String SP_NAME_SYS = "SysParamConfig";

    /**
     * The stored value "1" to "4" picks the initial expanded state; an empty value or any other
     * value falls back to isSuggestEnabled.
     */
    private static final String KEY_SUGGEST_DROP_DOWN = "suggestedAppDropDownStatus";

    /**
     * The only action loadSuccessReceiver acts on; attachView registers the receiver for just this
     * action.
     */
    private static final String BROADCAST_SUGGEST_LOAD_AD_SUCCESS_UPDATE =
        "broadcast_action_suggest_pps_load_success_update";

    /**
     * 是否已按下拉配置初始化过一次展开状态.
     */
    public static boolean dropdownStatusChecked;

    /**
     * Set once in the constructor and never replaced; it supplies the observable streams behind
     * both subscribe methods.
     */
    public final SuggestAppProvider dataSource;

    /**
     * The full, uncapped list from the latest emission, null until the first one arrives;
     * getVisibleApps copies and caps it, while notifyDataChanged passes it on uncapped.
     */
    public List<SuggestApp> suggestApps;

    /**
     * Each matching broadcast calls subscribeSuggestApps(false), which adds one more subscription
     * through addSubscription rather than replacing the earlier one.
     */
    public final BroadcastReceiver loadSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive without an intent, so return before reading its action.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (BROADCAST_SUGGEST_LOAD_AD_SUCCESS_UPDATE.equals(action)) {
                subscribeSuggestApps(false);
            }
        }
    };

    /**
     * The data source is looked up here, so a presenter is ready to subscribe before any view is
     * attached.
     */
    public SuggestAppPresenter() {
        dataSource = ServiceRegistry.getConfigModule();
    }

    /**
     * Call super first, then drop the receiver that attachView registered, so broadcasts stop
     * triggering resubscriptions once no view is attached.
     */
    @Override
    public void detach() {
        super.detach();
        LocalBroadcastManager.getInstance(HwSearchApp.getInstance()).unregisterReceiver(loadSuccessReceiver);
    }

    /**
     * The receiver is registered with the application instance rather than the view's context, so
     * it must be paired with detach to be removed.
     */
    @Override
    public void attachView(ISuggestAppView view) {
        super.attachView(view);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_SUGGEST_LOAD_AD_SUCCESS_UPDATE);
        LocalBroadcastManager.getInstance(HwSearchApp.getInstance())
            .registerReceiver(loadSuccessReceiver, intentFilter);
    }

    /**
     * Every list the PPS update stream emits goes through showSuggestApps; the subscription is
     * handed to addSubscription from BasePresenter.
     */
    public void subscribePpsUpdates() {
        addSubscription(dataSource.observePpsUpdates()
            .subscribe(this::showSuggestApps));
    }

    /**
     * Same flow as subscribePpsUpdates, but the stream is chosen with isBigHolderChange.
     */
    public void subscribeSuggestApps(boolean isBigHolderChange) {
        addSubscription(dataSource.observeSuggestApps(isBigHolderChange)
            .subscribe(this::showSuggestApps));
    }

    /**
     * When the network dialog is both showing and confirmed, only the dialog flags are cleared and
     * no show report is sent; otherwise an operation refresh reports the show, and the flags are
     * cleared at the end on either path.
     */
    public void refreshSuggestApps(String id, int columnCount, List<SuggestApp> packageNames, boolean isOperation) {
        if (NetworkDialogHelper.getInstance().isShowing() && NetworkDialogHelper.getInstance().isConfirmed()) {
            resetDialogState();
            return;
        }
        if (isOperation) {
            ReporterManager.getInstance()
                .reportSuggestShow(id, columnCount);
            // Only overseas builds also send per-app show reports with 1-based positions.
            if (Utilities.isOverseas()) {
                int columnNum = UiUtil.getColumnCount();
                List<SuggestApp> apps = new ArrayList<>();
                // Unless id is "0", the list is cut to one row: with 5 columns and 8 apps only the
                // first 5 stay; with id "0" all 8 stay.
                if (!"0".equals(id) && packageNames.size() > columnNum) {
                    packageNames = packageNames.subList(0, columnNum);
                }
                for (int i = 0; i < packageNames.size(); i++) {
                    SuggestApp app = packageNames.get(i);
                    // setPosition changes the caller's SuggestApp objects directly, so positions
                    // stay set on them after this call.
                    app.setPosition(i + 1);
                    apps.add(app);
                }
                // After the cut above, apps can only exceed one row when id is "0"; then, if the
                // row is expanded, only the apps past the first row are reported (5 columns, 8
                // apps gives positions 6 to 8), otherwise every app is reported.
                List<SuggestApp> reportApps =
                    apps.size() > columnNum && view.isExpanded() ? apps.subList(columnNum, apps.size()) : apps;
                SuggestAppUtil.reportSuggestApps(reportApps, id, columnCount + 1);
            }
        }

        resetDialogState();
    }

    /**
     * Handling runs in order: a null guard, then the agreement gate for non-overseas builds, then
     * a dispatch on priority to the matching open handler.
     */
    public void clickItem(SuggestApp suggestApp, int position, Context context) {
        if (suggestApp == null) {
            HiSearchLog.logError(TAG, "clickItem", "app is null");
            return;
        }
        if (!DeviceUtil5.isOverseas() && RegexUtil.needShowAgreement(30, 10)) {
            // 没有同意协议 跳转到隐私政策或引导页
            Open3rdUtil.openPrivacyOrGuide(context, true, RequestSourceType.TYPE_THREE.getValue());
            HiSearchLog.logError(TAG, "clickItem", "not agree");
            return;
        }

        // Priority 1 is not listed and falls to default, so it opens the same way as 0, 3, 4 and
        // 5.
        switch (suggestApp.getPriority()) {
            case 0:
            case 3:
            case 4:
            case 5:
                openApp(suggestApp);
                break;
            // The tests run in order, so an item with an Ad360 object is always opened as Ad360
            // even if it also has a description; reportClickItem tests seadInfo before the ad, so
            // an item carrying both is opened one way and reported another.
            case 2:
                if (suggestApp.getAd() != null) {
                    deal360AppClick(suggestApp, suggestApp.getAd());
                } else if (!TextUtils.isEmpty(suggestApp.getDescription())) {
                    dealSeadAppClick(suggestApp);
                } else if (suggestApp.getRecommendInfo() != null) {
                    dealAgAppClick(suggestApp, position);
                } else if (suggestApp.getSeadInfo() != null) {
                    dealCollectionAdClick(suggestApp);
                } else {
                    dealPpsClick(suggestApp);
                }
                break;
            // dealApkH5Click branches again on 6 and 7, and treats 8 as the remaining case.
            case 6:
            case 7:
            case 8:
                dealApkH5Click(suggestApp);
                break;
            // Display name and subtitle are passed as the two values openAppLink takes.
            case 11:
                AppLinkHelper.openAppLink(HwSearchApp.getInstance(), suggestApp.getDisplayName(),
                    suggestApp.getSubtitle());
                break;
            // The subtitle serves as the address opened in the custom tab.
            case 12:
                DeviceUtil5.openCustomTab(suggestApp.getSubtitle());
                break;
            case 13:
                dealSceneRcmAppClick(suggestApp);
                break;
            default:
                openApp(suggestApp);
                break;
        }
    }

    /**
     * Does nothing without a view; otherwise refreshes with the capped list from getVisibleApps,
     * not the full suggestApps.
     */
    public void refreshView(boolean isInit) {
        if (view == null) {
            return;
        }
        view.refreshApps(isInit, getVisibleApps());
    }

    /**
     * Picks a report value by priority; several cases also send their own item report, and at the
     * end a non-empty value triggers the general suggest-app click report and
     * saveSuggestReportData(0, 1).
     */
    public void reportClickItem(SuggestApp suggestApp, int position, int trace) {
        if (suggestApp == null) {
            HiSearchLog.logError(TAG, "reportClickItem", "app is null");
            return;
        }
        // Carries the expand preference into the report; it is false whenever the style is not
        // expandable.
        boolean status = isSuggestEnabled();
        String appName = suggestApp.getDisplayName();
        String appSubTitle = suggestApp.getSubtitle();

        String reportValue = "";
        switch (suggestApp.getPriority()) {
            case 0:
                reportValue = AppSourceType.DEFAULT.getValue();
                break;
            case 1:
                reportValue = AppSourceType.RECENT_USE.getValue();
                break;
            case 2:
                // This branch leaves reportValue empty, so only the collection-ads reports are
                // sent and the general click report at the end is skipped.
                if (suggestApp.getSeadInfo() != null) {
                    SeadHubManager.reportAdClick(suggestApp.getSeadInfo(), "0");
                    ReporterManager.getInstance().reportItemClick(appName,
                        position,
                        suggestApp.getPkgName(),
                        appSubTitle,
                        trace,
                        AppSourceType.COLLECTION_ADS.getValue(), suggestApp.getAppName());
                } else if (suggestApp.getAd() != null) {
                    reportValue = "ad360";
                    ReporterManager.getInstance().reportAdItemClick(appName,
                        position,
                        "",
                        "ad360",
                        trace,
                        "");
                    // Both stored timestamps and the item weight go with the ad's click URL in the
                    // click report.
                    long timeUsedOnHome = SuggestAppDao.getPendingTimestamp();
                    long timeUsedOnApps = SuggestAppDao.getSceneTimestamp();
                    long weight = suggestApp.getWeight();
                    HttpHelper.ad360ReportClick(suggestApp.getAd().getClk_url(),
                        timeUsedOnHome,
                        timeUsedOnApps,
                        weight);
                } else {
                    // Same rule as getClickReportValue: a non-empty description means sead, else
                    // recommend info means AG, else PPS.
                    boolean isSead = !TextUtils.isEmpty(suggestApp.getDescription());
                    boolean isRec = suggestApp.getRecommendInfo() != null;
                    if (isSead) {
                        String keyword = suggestApp.getKeyword();
                        String tagLine = suggestApp.getTagLine();
                        String source = suggestApp.getSource();
                        // Only sead items get this extra report.
                        HbmManager.getInstance().reportAdLite(1, keyword, tagLine, source);
                    }
                    ReporterManager.getInstance().reportAdItemClick(appName, position,
                        suggestApp.getAppName(),
                        isSead ? "sead" : (isRec ? "ag" : "pps"),
                        trace, "");
                    AppSourceType appSourceType =
                            isSead ? AppSourceType.SEAD : (isRec ? AppSourceType.AG : AppSourceType.PPS);
                    reportValue = appSourceType.getValue();
                }
                break;
            case 3:
                reportValue = AppSourceType.USE_COUNT.getValue();
                break;
            case 4:
                reportValue = AppSourceType.USE_TIME.getValue();
                break;
            case 5:
                // For priorities 5 through 12 the item report is sent here with a null app name,
                // and the general report follows at the end; priorities 0, 1, 3, 4 and 13 only get
                // the general report.
                reportValue = AppSourceType.DOWNLOAD.getValue();
                ReporterManager.getInstance().reportItemClick(appName, position, suggestApp.getPkgName(),
                    appSubTitle, trace, reportValue, null);
                break;
            case 6:
                reportValue = AppSourceType.APK.getValue();
                ReporterManager.getInstance().reportItemClick(appName, position, suggestApp.getPkgName(),
                    appSubTitle, trace, reportValue, null);
                break;
            case 7:
                reportValue = AppSourceType.H5.getValue();
                ReporterManager.getInstance().reportItemClick(appName, position, suggestApp.getPkgName(),
                    appSubTitle, trace, reportValue, null);
                break;
            case 8:
                reportValue = AppSourceType.RPK.getValue();
                ReporterManager.getInstance().reportItemClick(appName, position, suggestApp.getPkgName(),
                    appSubTitle, trace, reportValue, null);
                break;
            case 11:
                reportValue = AppSourceType.APP_LINK.getValue();
                ReporterManager.getInstance().reportItemClick(appName, position, suggestApp.getPkgName(),
                    appSubTitle, trace, reportValue, null);
                break;
            case 12:
                reportValue = AppSourceType.CCT.getValue();
                ReporterManager.getInstance().reportItemClick(appName, position, suggestApp.getPkgName(),
                    appSubTitle, trace, reportValue, null);
                break;
            case 13:
                reportValue = AppSourceType.SCENE_RECOMMEND.getValue();
                break;
            default:
                break;
        }
        // An empty value (the seadInfo branch, or an unlisted priority such as 9) skips both
        // follow-up reports.
        if (!TextUtils.isEmpty(reportValue)) {
            ReporterManager.getInstance().reportSuggestAppClick(suggestApp, position, status, reportValue, trace);
            SceneRcmDataManager.getInstance().saveSuggestReportData(0, 1);
        }
    }

    /**
     * Maps priority to a report value without sending anything; suggestApp must not be null, since
     * its priority is read at once.
     */
    public String getClickReportValue(SuggestApp suggestApp) {
        String reportValue;
        AppSourceType appSourceType;
        switch (suggestApp.getPriority()) {
            // Unlike reportClickItem, seadInfo gets no value of its own here: such an item maps to
            // AD360 when it also has an ad, or else to SEAD, AG or PPS.
            case 2:
                if (suggestApp.getAd() != null) {
                    reportValue = AppSourceType.AD360.getValue();
                } else {
                    boolean isSead = !TextUtils.isEmpty(suggestApp.getDescription());
                    boolean isRec = suggestApp.getRecommendInfo() != null;
                    appSourceType =
                            isSead ? AppSourceType.SEAD : (isRec ? AppSourceType.AG : AppSourceType.PPS);
                    reportValue = appSourceType.getValue();
                }
                break;
            case 0:
                reportValue = AppSourceType.DEFAULT.getValue();
                break;
            case 1:
                reportValue = AppSourceType.RECENT_USE.getValue();
                break;
            case 3:
                reportValue = AppSourceType.USE_COUNT.getValue();
                break;
            case 4:
                reportValue = AppSourceType.USE_TIME.getValue();
                break;
            case 5:
                reportValue = AppSourceType.DOWNLOAD.getValue();
                break;
            case 6:
                reportValue = AppSourceType.APK.getValue();
                break;
            case 7:
                reportValue = AppSourceType.H5.getValue();
                break;
            case 8:
                reportValue = AppSourceType.RPK.getValue();
                break;
            case 13: // 桌面场景推荐
                reportValue = AppSourceType.SCENE_RECOMMEND.getValue();
                break;
            // Priorities 11 and 12 and any unlisted code give an empty string here, although
            // reportClickItem reports 11 and 12 with their own values.
            default:
                reportValue = "";
                break;
        }
        return reportValue;
    }

    /**
     * Decides whether the row starts expanded; the static flag makes the "first time" of values
     * "1" and "2" once per process across all presenter instances.
     */
    public boolean getInitDropdownStatus(Context context) {
        if (context == null) {
            HiSearchLog.logError(TAG, "getInitDropdownStatus", "context is null");
            return false;
        }

        // 折叠样式常用应用不存在展开折叠逻辑
        if (!UiUtil.isExpandableStyle()) {
            return false;
        }
        String status = SharedPrefsUtil.getString(SP_NAME_SYS, KEY_SUGGEST_DROP_DOWN, "");
        // With no stored value, the row starts expanded if the suggest preference is on or the
        // scene manager reports expand open.
        if (TextUtils.isEmpty(status)) {
            return isSuggestEnabled() || SceneRcmDataManager.getInstance().isSuggestExpandOpen();
        }
        switch (status) {
            case "1":
                // "1": the first call returns true and sets the flag; later calls follow
                // isSuggestEnabled.
                if (!dropdownStatusChecked) {
                    dropdownStatusChecked = true;
                    return true;
                }
                return isSuggestEnabled();
            case "2":
                // "2": the first call follows the scene manager's expand setting; later calls
                // follow isSuggestEnabled.
                if (!dropdownStatusChecked) {
                    dropdownStatusChecked = true;
                    return SceneRcmDataManager.getInstance().isSuggestExpandOpen();
                }
                return isSuggestEnabled();
            // "3" and "4" force expanded and collapsed on every call and never touch the flag.
            case "3":
                return true;
            case "4":
                return false;
            default:
                break;
        }
        return isSuggestEnabled();
    }

    /**
     * Reads the stored suggest preference (default false), but only when the expandable style is
     * in use; otherwise it is always false.
     */
    public boolean isSuggestEnabled() {
        if (UiUtil.isExpandableStyle()) {
            return SharedPrefsUtil.getBoolean("com.huawei.search", "suggestKey", false);
        }
        return false;
    }

    /**
     * Passes the full suggestApps list, not the capped one that showSuggestApps sets, and does
     * nothing when no view is attached.
     */
    public void notifyDataChanged() {
        if (view != null) {
            view.setAdapterData(suggestApps);
        }
    }

    /**
     * The display name is used as the package name; an empty intent parameter, a parse failure, a
     * null parse result or a failed open each end in a plain launch of that package.
     */
    public final void dealSceneRcmAppClick(SuggestApp suggestApp) {
        String pkgName = suggestApp.getDisplayName();
        RcmItem rcmItem = suggestApp.getLoadState();
        String intentParam = rcmItem == null ? "" : rcmItem.getIntentParam();
        if (TextUtils.isEmpty(intentParam)) {
            PackageUtil.launchApp(pkgName);
            return;
        }
        // Parse errors are caught and logged so that a bad parameter string falls back to a plain
        // launch instead of throwing.
        IntentParam param = null;
        try {
            param = JSON.parseObject(intentParam, IntentParam.class);
        } catch (Exception e) {
            HiSearchLog.logError(TAG, "dealSceneRcmAppClick", "parse IntentParam Exception");
        }
        if (param == null) {
            PackageUtil.launchApp(pkgName);
            return;
        }
        // The intent is limited to the target package; action and data are set only when present,
        // so a parameter with just an action gives a package-plus-action intent.
        Intent intent = new Intent();
        intent.setPackage(pkgName);
        String action = param.getAction();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        String uri = param.getData();
        if (!TextUtils.isEmpty(uri)) {
            intent.setData(Uri.parse(uri));
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        if (!Open3rdUtil.openActivityDefault(HwSearchApp.getInstance(), safeIntent)) {
            PackageUtil.launchApp(pkgName);
        }
    }

    /**
     * Hands the display name, subtitle and URL to SeadHubManager.openAdTarget with false and the
     * "webview_appchoose" source tag.
     */
    public final void dealCollectionAdClick(SuggestApp suggestApp) {
        Context context = HwSearchApp.getInstance();
        if (context == null) {
            HiSearchLog.logError(TAG, "dealCollectionAdClick", "dealCollectionAdClick context is null");
            return;
        }
        SeadHubManager.openAdTarget(suggestApp.getDisplayName(),
            suggestApp.getSubtitle(), suggestApp.getUrl(),
            false, "webview_appchoose");
    }

    /**
     * Tries targets in a fixed order: web URL, native app link, quick app link, then secondary
     * native link; if none is set, the click does nothing.
     */
    public final void dealSeadAppClick(SuggestApp suggestApp) {
        HwSearchApp context = HwSearchApp.getInstance();
        if (context == null) {
            HiSearchLog.logError(TAG, "dealSeadAppClick", "dealSeadAppClick context is null");
            return;
        }

        if (suggestApp.getWebUrl() != null) {
            DeviceUtil5.openWebPage(context, suggestApp.getWebUrl()
                .getUrl(), QueryType.TYPE_SUGGEST_WORD.getValue());
        } else {
            if (suggestApp.getNativeAppLink() != null) {
                Open3rdUtil.openAppLinkSimple(context,
                    suggestApp.getNativeAppLink()
                        .getAppPackage(),
                    suggestApp.getNativeAppLink()
                        .getUrl());
            } else if (suggestApp.getQuickAppLink() != null) {
                Open3rdUtil.openFastAppWithDefaultOption(suggestApp.getQuickAppLink()
                    .getUrl());
            } else if (suggestApp.getSecondaryNativeLink() != null) {
                Open3rdUtil.openAppLinkSimple(context,
                    suggestApp.getSecondaryNativeLink().getAppPackage(),
                    suggestApp.getSecondaryNativeLink().getUrl());
            }
        }
    }

    /**
     * Requires non-null recommend info, which clickItem checks before calling; the AGD click is
     * reported after every branch.
     */
    public final void dealAgAppClick(SuggestApp suggestApp, int position) {
        String pkgName = suggestApp.getDisplayName();
        RecommendInfo recommendInfo = suggestApp.getRecommendInfo();

        if (PackageUtil.isAppInstalled(pkgName)) {
            List<ActionInfo> actionInfos = recommendInfo.getAdDetailUrls();
            // Only the first detail URL is used as the deep link; a missing link or a failed open
            // falls back to a plain launch.
            ActionInfo actionInfo = CollectionUtils2.isEmpty2(actionInfos) ? null : actionInfos.get(0);
            String deepLink = actionInfo == null ? null : actionInfo.getUrl();
            if (TextUtils.isEmpty(deepLink) || !Open3rdUtil.openActivityByUri(HwSearchApp.getInstance(), deepLink)) {
                PackageUtil.launchApp(pkgName);
            }
        } else {
            // For an app that is not installed, the mini detail page is used when supported, and
            // its callback falls back to presentHotApp when the request fails.
            if (AgdDownloadHelper2.getInstance().isMiniDetailSupported(recommendInfo.getDownloadParam())) {
                DownloadManager.getInstance().openMiniDetailPage(pkgName, recommendInfo.getDownloadParam(),
                    new AgResultCallback(recommendInfo), false);
            } else {
                HotAppManager.presentHotApp(recommendInfo);
            }
        }
        String clickUrl = recommendInfo.getClickUrl();
        AgdReporter.reportClick("icon", clickUrl, position);
    }

    /**
     * Only a successful deep-link open returns early; an empty link or a failed open is logged and
     * ends in a launch by display name.
     */
    public final void deal360AppClick(SuggestApp suggestApp, Ad360 ad360) {
        String pkgName = suggestApp.getDisplayName();
        String deepLink = ad360.getApp_deeplink();
        if (TextUtils.isEmpty(deepLink)) {
            HiSearchLog.logError(TAG, "deal360AppClick", "deepLink is empty");
        } else if (Open3rdUtil.openActivityByUri(HwSearchApp.getInstance(), deepLink)) {
            return;
        } else {
            HiSearchLog.logError(TAG, "deal360AppClick", "open deepLink fail");
        }
        PackageUtil.launchApp(pkgName);
    }

    /**
     * Walks a chain of null guards, each returning after a log, and only acts in the end when the
     * ad's app is not installed.
     */
    public final void dealPpsClick(SuggestApp suggestApp) {
        HiSearchLog.logInfo(TAG, "dealPpsClick ###ad clicked callback", new Object[0]);
        HwSearchApp app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logError(TAG, "dealPpsClick", "application is null");
            return;
        }
        IAd iAd = suggestApp.getNativeAd();
        if (iAd == null) {
            HiSearchLog.logError(TAG, "dealPpsClick", "nativeAd is null");
            return;
        }
        AppInfo appInfo = iAd.getAppInfo();
        if (appInfo == null) {
            HiSearchLog.logError(TAG, "dealPpsClick", "appInfo is null");
            return;
        }
        // In PC mode the current activity is finished before the later checks, so it closes even
        // when nothing is opened afterwards.
        if (DeviceUtil5.isPcMode()) {
            Optional.ofNullable(app.getCurrentActivity())
                    .ifPresent(Activity::finish);
        }
        String pkgName = appInfo.getPackageName();
        String adType = suggestApp.getIconPath();
        // Returns without opening anything when the package name is empty, the app is already
        // installed, or the icon path is empty; the log text is the same in all three cases.
        if (TextUtils.isEmpty(pkgName) || PackageUtil.isAppInstalled(pkgName) || TextUtils.isEmpty(adType)) {
            HiSearchLog.logError(TAG, "dealPpsClick", "pkgName is empty");
            return;
        }
        // The icon path value is read as the ad type, and only "2" with the named market package
        // installed opens its detail page.
        if (adType.equals("2") && PackageUtil.isAppInstalled("com.huawei.appmarket")) {
            Open3rdUtil.openAppMarketDetailPage(app, pkgName);
        }
    }

    /**
     * The extra string holds the launch intent; an empty one stops here, and launchOperationApp
     * gets the first chance to handle the launch.
     */
    public final void openApp(SuggestApp suggestApp) {
        String intent = suggestApp.getExtra();
        if (TextUtils.isEmpty(intent)) {
            HiSearchLog.logError(TAG, "openApp", "intent is empty");
            return;
        }
        HwSearchApp application = HwSearchApp.getInstance();
        if (SuggestAppDao.launchOperationApp(application, suggestApp.getDisplayName(), suggestApp.getPriority())) {
            return;
        }
        // Strings containing "i.user=" go wrapped as EXTRA_SHORTCUT_INTENT under a PC or vendor
        // action chosen by PC mode; all other strings go to openActivityForSuggest.
        if (intent.contains("i.user=")) {
            Intent localIntent = new Intent();
            localIntent.setAction(DeviceUtil5.isPcMode() ? "com.huawei.android.launcher.PC_SEARCH_APPS_CLICK"
                    : VendorPackageNames.searchAppsClickAction);
            localIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            HiSearchLog.logInfo(TAG, "LAUNCHER_RECENT_APPS contain user ", new Object[0]);
            Open3rdUtil.openActivityDefault(application, localIntent);
        } else {
            HiSearchLog.logInfo(TAG, "LAUNCHER_RECENT_APPS not contain user ", new Object[0]);
            Open3rdUtil.openActivityForSuggest(application, intent, 0);
        }
    }

    /**
     * Not installed: a web URL that the default browser opens ends here, anything else goes to the
     * download page; installed: the steps below.
     */
    public final void openOrDownloadApp(String pkgName, String url) {
        HwSearchApp app = HwSearchApp.getInstance();
        if (app == null) {
            HiSearchLog.logError(TAG, "openOrDownloadApp", "context is null");
            return;
        }
        if (!PackageUtil.isAppInstalled(pkgName)) {
            // app未安装，打开原先的h5 url 若无法打开则跳应用市场
            if (UrlValidator.isWebUrl(url) && Open3rdUtil.openDefaultBrowser(url)) {
                HiSearchLog.logInfo(TAG, "openOrDownloadApp by browser", new Object[0]);
            } else {
                Open3rdUtil.openAppDownloadPage(app, pkgName, url);
                HiSearchLog.logInfo(TAG, "openOrDownloadApp by jumpToAppDownloadPage", new Object[0]);
            }
        } else {
            // app已安装，优先通过deepLink打开 如果不可用则打开已有的
            if (!UrlValidator.isWebUrl(url) && Open3rdUtil.openActivityByUri(app, url)) {
                HiSearchLog.logInfo(TAG, "openOrDownloadApp by deepLink", new Object[0]);
            } else {
                final Intent appIntent = PackageUtil.getLaunchIntent(pkgName);
                if (appIntent == null) {
                    Open3rdUtil.openAppDownloadPage(app, pkgName, url);
                    HiSearchLog.logErrorMessage(TAG, "openOrDownloadApp appIntent is null");
                } else {
                    Open3rdUtil.openActivityDefault(app, appIntent);
                }
            }
        }
    }

    /**
     * Priority 6 opens the label as a web page when rank is 1 and the app is missing, otherwise
     * openOrDownloadApp with the subtitle; 7 opens the subtitle as a web page; any other value
     * opens the subtitle as a URI.
     */
    public final void dealApkH5Click(SuggestApp suggestApp) {
        int priority = suggestApp.getPriority();
        String pkgName = suggestApp.getDisplayName();
        String url = suggestApp.getSubtitle();
        Integer rank = suggestApp.getRank();
        if (priority == 6) {
            // rank为1且应用未安装时通过h5打开，否则打开应用或跳转下载页
            if (rank != null && rank == 1 && !PackageUtil.isAppInstalled(pkgName)) {
                String h5Url = suggestApp.getLabel();
                DeviceUtil5.openWebPage(HwSearchApp.getInstance(), h5Url, "");
            } else {
                openOrDownloadApp(pkgName, url);
            }
        } else if (priority == 7) {
            DeviceUtil5.openWebPageWithSource(HwSearchApp.getInstance(), url, QueryType.TYPE_SUGGEST_WORD.getValue(),
                "webview_appchoose");
        } else {
            Open3rdUtil.openActivityByUri(HwSearchApp.getInstance(), url);
        }
    }

    /**
     * The list is stored even without a view, so a later refreshView or getVisibleApps still sees
     * it; the adapter data is set before the refresh with isInit true.
     */
    public final void showSuggestApps(List<SuggestApp> suggestApps) {
        this.suggestApps = suggestApps;
        List<SuggestApp> visibleApps = getVisibleApps();
        if (view != null) {
            // 重新给adapter设置数据源
            view.setAdapterData(visibleApps);
            // 刷新图标
            view.refreshApps(true, visibleApps);
        }
    }

    /**
     * Works on a copy so suggestApps is never trimmed; expandable style allows two rows, so with 5
     * columns and 12 apps only the first 10 come back.
     */
    public final List<SuggestApp> getVisibleApps() {
        List<SuggestApp> apps = new ArrayList<SuggestApp>();
        if (suggestApps != null) {
            apps.addAll(suggestApps);
        }
        // 折叠应用展示策略
        int maxCount = UiUtil.isExpandableStyle() ? UiUtil.getColumnCount() * 2 : UiUtil.getColumnCount();
        if (apps.size() > maxCount) {
            apps = apps.subList(0, maxCount);
        }
        return apps;
    }

    /**
     * agd应用打开下载回调
     *
    */
    public static class AgResultCallback implements ResultCallback<TaskOperationResponse> {
        /**
         * Kept so every failure path can fall back to presentHotApp for this item.
         */
        public final RecommendInfo info;

        public AgResultCallback(RecommendInfo info) {
            this.info = info;
        }

        /**
         * A null status or any code other than 6 falls back to presentHotApp and logs the code;
         * code 6 first tries resolution on the top activity and returns only if that call does not
         * throw.
         */
        @Override
        public void onResult(Status<TaskOperationResponse> status) {
            if (status == null) {
                HotAppManager.presentHotApp(info);
                HiSearchLog.logError(TAG, "AgResultCallback", "status is null");
                return;
            }

            int statusCode = status.getStatusCode();
            String exceptionStr = "";
            if (statusCode == 6) {
                try {
                    status.startResolutionForResult(DeviceUtil5.getTopActivity(), 6);
                    return;
                } catch (Exception e) {
                    exceptionStr = "startResolutionForResult Exception";
                }
            }
            HotAppManager.presentHotApp(info);
            Map<String, String> paramMap = new ParamMap<>();
            paramMap.put("exceptionStr", exceptionStr);
            paramMap.put("statusCode", String.valueOf(statusCode));
            HiSearchLog.logErrorWithMap(TAG, "AgResultCallback", paramMap);
        }
    }

    /**
     * Clears both dialog flags; refreshSuggestApps calls this on each of its paths.
     */
    public final void resetDialogState() {
        NetworkDialogHelper.getInstance().setShowing(false);
        NetworkDialogHelper.getInstance().setConfirmed(false);
    }
}// unnamed.SuggestAppPresenter
