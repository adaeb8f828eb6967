/*
 * Implements the app-gallery actions a quick card can call: opening an app, its detail page or a
 * banner, and starting, pausing or resuming a download. As a CardPresenter it also receives
 * download and install progress. Download requests parse the card argument into an AppDetail and
 * store, per app package, the card's callback object, an AsyncEnv and an AgdDownloadHelper in
 * static maps shared by every instance. The helper's error code then picks the action in
 * handleDownload. Progress arriving through refreshDownloadState is turned into a button status
 * and text and pushed to the card by refreshQuickCardApp; the map entries are dropped once a
 * download or install reaches a final state.
 */
package com.huawei.search.component.quickcardengine.ability;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.hbm.sdk.R;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;
import com.huawei.quickcard.extension.AsyncEnv;
import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.HomeActivity;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.interfaces.IAppAgAbility;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.AppDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils2;
import unnamed.AgdReporter;
import unnamed.ActionChecker;
import unnamed.SharedPrefsUtil;
import unnamed.ClickRouter;
import unnamed.ActionLinkUtil;
import unnamed.ReporterManager;
import unnamed.AgdDownloadHelper;
import unnamed.DownloadManager;
import unnamed.Open3rdUtil;
import unnamed.ToastUtil;
import unnamed.AppCacheManager;
import unnamed.CardPresenter;
import unnamed.CategoryUtils;
import unnamed.DownloadCallbackAdapter;
import unnamed.QuickCardManager;
import unnamed.PackageUtil;
import unnamed.BundleParser;
import unnamed.RxEventBus;
import unnamed.AppDetailParser;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.MessageEvent;

/**
 * Describe the underlying Ability of quick card
 *
 */
public class QuickCardAppAGAbility extends NativeAbility implements IAppAgAbility, CardPresenter {
    public static final String TAG = "QuickCardAppAGAbility";

    public static final String QUICK_CARD_APP_AG_ABILITY = "quickCardAppAGAbility";

    /**
     * Download helpers keyed by app package
     */
    public static final Map<String, AgdDownloadHelper> DOWNLOAD_HELPER_MAP = new HashMap<>(16);

    /**
     * Async environments keyed by app package
     */
    public static final Map<String, AsyncEnv> ASYNC_ENV_MAP = new HashMap<>(16);

    /**
     * Card callback objects keyed by app package
     */
    public static final Map<String, CardDataObject> CARD_DATA_MAP = new HashMap<>(16);

    /**
     * Callback that switches to a result tab
     */
    public static final ClickRouter TAB_ACTION_CALL_BACK = (tabKey, keyword) -> {
        // LocalBroadcastManager delivers only within this process; the tab key is translated into
        // a category before sending, together with the keyword.
        Intent intent = new Intent("action_jump_result_tab");
        intent.putExtra("resultTabKey", CategoryUtils.findCategoryByTabKey(tabKey));
        intent.putExtra("keyword", keyword);
        LocalBroadcastManager.getInstance(HwSearchApp.getInstance()).sendBroadcast(intent);
    };

    public QuickCardAppAGAbility(IGlobalFunction proxy) {
        super(proxy);
    }

    /**
     * Posts the click on RxEventBus as message 127 when no result tab is current and as 128
     * otherwise, so listeners can tell clicks on the result page apart. eventType is whatever the
     * caller passes (1 or 4 in this class, or the download request type).
     */
    private void appClickReport(int eventType, String packageName, int position, String detailId, String cardId) {
        Bundle bundle = new Bundle();
        bundle.putInt("eventType", eventType);
        bundle.putString("packageName", packageName);
        bundle.putInt("position", position);
        bundle.putString("detailId", detailId);
        bundle.putString("cardId", cardId);
        if (backResultTab() == -1) {
            RxEventBus.getInstance().post(MessageEvent.of(127, bundle));
        } else {
            RxEventBus.getInstance().post(MessageEvent.of(128, bundle));
        }
    }

    /**
     * Yields the current result-page category only when the resumed activity is HomeActivity and
     * it is showing the result page; in every other case it yields -1. Used for click reports,
     * getInstanceId and the notice dialog.
     */
    private int backResultTab() {
        Activity activity = DeviceUtil5.getResumedActivity();
        if (!(activity instanceof HomeActivity)) {
            HiSearchLog.logInfo(TAG, "activity not homeActivity");
            return -1;
        }
        ActionLinkUtil.PageType pageType = ((HomeActivity) activity).getCurrentPageType();
        if (pageType == ActionLinkUtil.PageType.RESULT_PAGE) {
            return CategoryUtils.getCurrentPageType();
        }
        return -1;
    }

    /**
     * Shared entry for start (type 0), pause (2) and resume (3). Both arguments must wrap to
     * CardDataObject. The card's callback object is stored under the parsed package before
     * quickCardAppInstall runs, so later progress refreshes reach this card. A second request for
     * the same package replaces the earlier callback.
     */
    private void dataAnalysisType(String dataType, Object objectJson, Object function, int type) {
        Object objectJson2 = WrapDataUtils.wrap(objectJson);
        Object function2 = WrapDataUtils.wrap(function);
        if (!(objectJson2 instanceof CardDataObject) || !(function2 instanceof CardDataObject)) {
            HiSearchLog.logErrorMessage(TAG,
                    "dataAnalysisType " + dataType + " objectJson or objectFunction is not an object parameter");
            return;
        }
        AppDetail appDetail = AppDetailParser.parse((CardDataObject) objectJson2);
        CardDataObject objectFunction = (CardDataObject) function2;
        CARD_DATA_MAP.put(appDetail.getAppPackage(), objectFunction);
        quickCardAppInstall(appDetail, type);
    }

    /**
     * Picks the action from the helper's download error code. type starts as the requested
     * operation and is overwritten with 4 or 1 where the app or its page is opened instead; it is
     * then used for the click report. Code 101, and code 104 while the helper state is not 3,
     * return early without a click report.
     */
    private void handleDownload(AppDetail appDetail, int type) {
        String appPackage = appDetail.getAppPackage();
        String cardId = appDetail.getCardId();
        String deepLink = appDetail.getDirectDeepLink();

        AgdDownloadHelper mHelper = DOWNLOAD_HELPER_MAP.get(appPackage);
        if (mHelper == null) {
            HiSearchLog.logErrorMessage(TAG, "download helper is null");
            return;
        }

        int errCode = mHelper.getDownloadErrorCode();
        Activity activity = DeviceUtil5.getResumedActivity();
        switch (errCode) {
            // Only a permission toast is shown, and only when an activity is resumed.
            case 101:
                if (activity != null) {
                    ToastUtil.showToastWithDuration(activity, R.string.market_permission_not_enough, 1);
                }
                return;
            // Opens the deep link when one is present. Otherwise it runs the detail actions and
            // falls back to the market detail page when executeActions returns -1.
            case 102:
                type = 4;
                if (!TextUtils.isEmpty(deepLink)) {
                    AppCacheManager.getInstance().openDeepLink(appPackage, deepLink, appDetail.getIsFloatMode());
                } else {
                    int result = new ActionChecker().executeActions(appDetail.getDetailUrl(),
                            null, false, TAB_ACTION_CALL_BACK);
                    if (result == -1) {
                        Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), appPackage);
                    }
                }
                break;
            case 103:
                // The dialog gets the current result tab and the card id, and is reported as
                // dialog event "13" before it is shown.
                AlertDialog noticeDialog = mHelper.buildNoticeDialog(backResultTab(), cardId, 13, -1);
                ReporterManager.getInstance().reportDialogEvent(cardId, "13");
                mHelper.showDialog(noticeDialog);
                break;
            case 104:
                // State 3 is what handleInstallType sets after a successful install, so the app is
                // opened directly by deep link or by package. Otherwise the card button is only
                // switched to status 3 with the open text, and no click is reported.
                if (mHelper.getState() == 3) {
                    if (!TextUtils.isEmpty(deepLink)) {
                        Open3rdUtil.openAppLink(HwSearchApp.getInstance(),
                                appPackage, deepLink, appDetail.getIsFloatMode());
                    } else {
                        PackageUtil.launchApp(appPackage);
                    }
                    type = 1;
                    break;
                }
                String openText;
                if (activity == null) {
                    openText = "";
                } else {
                    openText = activity.getString(R.string.open_text);
                }
                refreshQuickCardApp(appPackage, 3, 0, openText);
                return;
            case 106:
                // Codes 106 and default both store the deep link with AppCacheManager and then
                // start the helper's download action. They differ only in the flag they pass, true
                // for 106 and false otherwise.
                if (!TextUtils.isEmpty(deepLink)) {
                    AppCacheManager.getInstance().saveDeepLink(appPackage, deepLink, appDetail.getIsFloatMode());
                }
                mHelper.handleDownloadAction(true, -1);
                break;
            default:
                if (!TextUtils.isEmpty(deepLink)) {
                    AppCacheManager.getInstance().saveDeepLink(appPackage, deepLink, appDetail.getIsFloatMode());
                }
                mHelper.handleDownloadAction(false, -1);
                break;
        }
        appClickReport(type, appPackage, appDetail.getPosition(), appDetail.getDetailId(), cardId);
    }

    /**
     * Maps a download progress code to a button status and text. 3 gives status 0 with
     * install_now; 4 and 7 give 4 with progress text; 5 and 8 give 0 with install_now and stop
     * listening; 6 gives 2 with restart; anything else gives 1 with empty text. Example: progress
     * 6 with discount 40 sets helper state 2 and sends "2", "40" and the restart text to the card.
     */
    private void handleDownloadType(AgdDownloadHelper mHelper, Activity activity,
                                    String appPackage, int progress, int discount) {
        String buttonText;
        int installStatus = 0;
        switch (progress) {
            case 3:
                buttonText = HwSearchApp.getInstance().getString(R.string.install_now);
                break;
            case 4:
            case 7:
                installStatus = 4;
                buttonText = HwSearchApp.getInstance().getString(R.string.download_progress);
                break;
            case 5:
            case 8:
                buttonText = HwSearchApp.getInstance().getString(R.string.install_now);

                // Stop listening to this package
                DownloadManager.getInstance().removeButtonListeners(appPackage);
                // Only the helper is removed here. The env and callback stay, so the refresh below
                // still reaches the card.
                DOWNLOAD_HELPER_MAP.remove(appPackage);
                break;
            case 6:
                installStatus = 2;
                buttonText = HwSearchApp.getInstance().getString(R.string.restart_text);
                break;
            default:
                installStatus = 1;
                buttonText = "";
                break;
        }

        mHelper.setState(installStatus);
        mHelper.setDiscount(discount);
        refreshQuickCardApp(appPackage, installStatus, discount, buttonText);
        // Removal comes after the refresh because refreshQuickCardApp looks up both maps and would
        // otherwise send nothing. Only progress 8 drops them; progress 5 keeps them.
        if (progress == 8) {
            ASYNC_ENV_MAP.remove(appPackage);
            CARD_DATA_MAP.remove(appPackage);
        }
    }

    /**
     * Maps an install result to a button status. 0 and 1 mean installing (status 4, progress
     * text). 2 means installed (status 3, open text), and the listeners, the download task and the
     * helper are dropped, with the package's download state set to 2. Any other value is a
     * failure: status 0, install_now, listeners and helper dropped, and a toast shown.
     */
    private void handleInstallType(AgdDownloadHelper mHelper, Activity activity,
                                   String appPackage, int installType, int discount) {
        int installStatus;
        String buttonText;
        switch (installType) {
            case 0:
            case 1:
                installStatus = 4;
                buttonText = HwSearchApp.getInstance().getString(R.string.download_progress);
                break;
            case 2:
                installStatus = 3;
                buttonText = HwSearchApp.getInstance().getString(R.string.open_text);
                // Stop listening after successful installation
                DownloadManager.getInstance().removeButtonListeners(appPackage);
                DownloadManager.getInstance().updatePackageDownloadState(appPackage, 2);
                DownloadManager.getInstance().removeTask(appPackage);
                DOWNLOAD_HELPER_MAP.remove(appPackage);
                break;
            default:
                installStatus = 0;
                buttonText = HwSearchApp.getInstance().getString(R.string.install_now);
                // Dispose listener after installation failure
                DownloadManager.getInstance().removeButtonListeners(appPackage);
                DOWNLOAD_HELPER_MAP.remove(appPackage);

                ToastUtil.showToastWithDuration(activity, R.string.market_install_install_failed, 1);
                break;
        }

        mHelper.setState(installStatus);
        mHelper.setDiscount(discount);
        HiSearchLog.logInfo(TAG, "handleInstallType btnState:" + installStatus + ", progress:" + discount
                + ", btnText:" + buttonText);
        refreshQuickCardApp(appPackage, installStatus, discount, buttonText);
        // Any final result, meaning neither 0 nor 1, clears the package's env and callback after
        // the last refresh. Updates then stop until a new download request registers them again.
        if (installType != 0 && installType != 1) {
            ASYNC_ENV_MAP.remove(appPackage);
            CARD_DATA_MAP.remove(appPackage);
        }
    }

    /**
     * The AsyncEnv is stored before the empty-package check, so it is kept even for requests that
     * go no further. From there the method either hands off to detail actions or sets up the
     * package's helper and runs handleDownload.
     */
    private void quickCardAppInstall(AppDetail appDetail, int type) {
        String appPackage = appDetail.getAppPackage();
        String quickCardId = appDetail.getCardId();
        AsyncEnv asyncEnv = new AsyncEnv(getCardContext());
        ASYNC_ENV_MAP.put(appPackage, asyncEnv);
        if (TextUtils.isEmpty(appPackage)) {
            HiSearchLog.logErrorMessage(TAG, "quickCardAppInstall parameter exception");
            return;
        }
        // The install mode comes from the "SysParamConfig" preferences, with "0" as the default.
        String appInstallModeForQuickCard =
                SharedPrefsUtil.getString("SysParamConfig", "appInstallModeForQuickCard", "0");
        // Example: for an app that is not installed, with type "2" and mode "0", no download
        // helper is created. The detail actions run instead, or the market page opens when the
        // list is empty or the actions return -1.
        if (!PackageUtil.isAppInstalled(appPackage) && "0".equals(appInstallModeForQuickCard)
                && "2".equals(appDetail.getType())) {
            List<ActionInfo> mainActionInfoList = appDetail.getDetailUrl();
            if (CollectionUtils2.isEmpty2(mainActionInfoList)) {
                Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), appPackage);
                return;
            }
            // Click to report application quickcard
            appClickReport(4,
                    appPackage, appDetail.getPosition(), appDetail.getDetailId(), quickCardId);
            int result = new ActionChecker().executeActions(mainActionInfoList,
                    null, false, TAB_ACTION_CALL_BACK);
            if (result == -1) {
                Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), appPackage);
            }
            return;
        }
        // The helper is created once per package and reused on later calls, so its state and error
        // code carry over between start, pause and resume. This object is passed to it as the
        // presenter.
        AgdDownloadHelper mHelper = DOWNLOAD_HELPER_MAP.get(appPackage);
        if (mHelper == null) {
            DownloadCallbackAdapter callbackAdapter = new DownloadCallbackAdapter(appDetail, TAB_ACTION_CALL_BACK);
            mHelper = new AgdDownloadHelper(this, null);
            mHelper.setAppInfo(appPackage, appDetail.getDetailId(),
                    appDetail.getDownloadParam(), appDetail.getSize(),
                    appDetail.getAppName(), appDetail.getLogoUrl(),
                    appDetail.getClickUrl(), callbackAdapter);
            DOWNLOAD_HELPER_MAP.put(appPackage, mHelper);
        }
        // Registers this object as the package's button listener on each call; progress then comes
        // back through refreshDownloadState.
        DownloadManager.getInstance().addButtonListener(appPackage, this);
        handleDownload(appDetail, type);
    }

    /**
     * Sends the status, progress and text as strings with code 100 to the callback stored for the
     * package. Nothing is sent when no activity is resumed, or when the package has no stored env
     * or callback, for example after a final state removed them.
     */
    private void refreshQuickCardApp(String appPackage, int installStatus, int progressValue, String buttonText) {
        if (DeviceUtil5.getResumedActivity() == null) {
            HiSearchLog.logErrorMessage(TAG, "refreshQuickCardApp get resumeActivity is null");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("installStatus", String.valueOf(installStatus));
        param.put("progressValue", String.valueOf(progressValue));
        param.put("buttonText", buttonText);
        param.put("appPackage", appPackage);
        AsyncEnv mAsyncEnv = ASYNC_ENV_MAP.get(appPackage);
        CardDataObject function = CARD_DATA_MAP.get(appPackage);
        if (mAsyncEnv == null || function == null) {
            HiSearchLog.logErrorMessage(TAG, "refreshQuickCardApp asyncEnv or function is null");
            return;
        }
        QuickCardManager.notifyQuickCard(function, mAsyncEnv, 100, param);
    }

    @Override
    public String getInstanceId() {
        // The id is "102" only while a result tab is current; otherwise it is null.
        if (backResultTab() != -1) {
            return "102";
        }
        return null;
    }

    @Override
    public void onAGExposure(String packageName, long exposureDuration) {
        // Empty package names are logged and not reported.
        if (TextUtils.isEmpty(packageName)) {
            HiSearchLog.logErrorMessage(TAG, "onExposure AG exposure input abnormality");
            return;
        }
        AgdReporter.reportTime(packageName, exposureDuration);
    }

    @Override
    public String openAGApp(Object objectJson) {
        Object objectWrapper = WrapDataUtils.wrap(objectJson);
        if (!(objectWrapper instanceof CardDataObject)) {
            HiSearchLog.logInfo(TAG, "openAGApp objectWrapper is null");
            return QuickCardManager.buildResultJson(101, false);
        }
        AppDetail appDetail = AppDetailParser.parse((CardDataObject) objectWrapper);
        String appPackage = appDetail.getAppPackage();
        String cardId = appDetail.getCardId();
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        HomeActivity context = hwSearchApp.getHomeActivity();
        if (context == null) {
            HiSearchLog.logInfo(TAG, "openAGApp context is null");
            return QuickCardManager.buildResultJson(106, false);
        }
        if (!PackageUtil.isAppInstalled(appPackage)) {
            ToastUtil.showToast(context, R.string.market_app_no_exist);
            return QuickCardManager.buildResultJson(107, false);
        }
        String openDirectDeepLink = appDetail.getDirectDeepLink();
        if (!TextUtils.isEmpty(openDirectDeepLink)) {
            Open3rdUtil.openActivityByAndroidAppIntent(HwSearchApp.getInstance(),
                    openDirectDeepLink, appPackage,
                    BundleParser.parseToBundle(appDetail.getExtras()), appDetail.getIsFloatMode());
            appClickReport(1, appPackage, appDetail.getPosition(),
                    appDetail.getDetailId(), cardId);
            return QuickCardManager.buildResultJson(100, true);
        }

        List<ActionInfo> openActionInfoList = appDetail.getLogoLink();
        // For type "2", the detail page link replaces the logo link when it is non-empty.
        if (("2".equals(appDetail.getType())
                && !CollectionUtils2.isEmpty2(appDetail.getDetailPageLink()))) {
            openActionInfoList = appDetail.getDetailPageLink();
        }
        int actionInfo = new ActionChecker().executeActions(openActionInfoList,
                null, false, TAB_ACTION_CALL_BACK);
        if (actionInfo == -1) {
            if (PackageUtil.launchApp(appPackage)) {
                appClickReport(1, appPackage, appDetail.getPosition(),
                        appDetail.getDetailId(), cardId);
                return QuickCardManager.buildResultJson(100, true);
            }
            // Only this market fallback reports type 4, and its outcome becomes the success flag.
            // Every other successful path reports type 1.
            boolean openResult = Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), appDetail.getAppPackage());
            appClickReport(4, appPackage, appDetail.getPosition(),
                    appDetail.getDetailId(), cardId);
            return QuickCardManager.buildResultJson(100, openResult);
        }
        appClickReport(1, appPackage, appDetail.getPosition(),
                appDetail.getDetailId(), cardId);
        return QuickCardManager.buildResultJson(100, true);
    }

    @Override
    public String openAGBanner(Object object) {
        Object objectJson = WrapDataUtils.wrap(object);
        if (!(objectJson instanceof CardDataObject)) {
            HiSearchLog.logErrorMessage(TAG, "openBanner objectJson is not an object parameter");
            return QuickCardManager.buildResultJson(101, false);
        }
        AppDetail appDetail = AppDetailParser.parse((CardDataObject) objectJson);
        String appPackage = appDetail.getAppPackage();
        String openDeepLink = appDetail.getDirectDeepLink();
        if (!TextUtils.isEmpty(openDeepLink)) {
            AppCacheManager.getInstance().openDeepLink(appPackage, openDeepLink, appDetail.getIsFloatMode());
            return QuickCardManager.buildResultJson(100, true);
        }
        List<ActionInfo> bannerLink = appDetail.getBannerLink();
        if (CollectionUtils2.isEmpty2(bannerLink)) {
            HiSearchLog.logErrorMessage(TAG, "openBanner bannerLink is null");
            return QuickCardManager.buildResultJson(101, false);
        }
        int actionInfo = new ActionChecker().executeActions(bannerLink, null, true, TAB_ACTION_CALL_BACK);
        if (actionInfo == -1) {
            HiSearchLog.logErrorMessage(TAG, "openBanner jump link exception");
            return QuickCardManager.buildResultJson(108, false);
        }
        return QuickCardManager.buildResultJson(100, true);
    }

    @Override
    public String openAGDetail(Object object) {
        Object objectJson = WrapDataUtils.wrap(object);
        if (!(objectJson instanceof CardDataObject)) {
            HiSearchLog.logErrorMessage(TAG, "openDetail objectJson is not an object parameter");
            return QuickCardManager.buildResultJson(101, false);
        }

        AppDetail appDetail = AppDetailParser.parse((CardDataObject) objectJson);
        if (appDetail == null) {
            HiSearchLog.logErrorMessage(TAG, "openDetail appDetail is null");
            return QuickCardManager.buildResultJson(101, false);
        }
        String appPackage = appDetail.getAppPackage();
        String cardId = appDetail.getCardId();
        String openDirectDeepLink = appDetail.getDirectDeepLink();
        if (!TextUtils.isEmpty(openDirectDeepLink)) {
            AppCacheManager.getInstance().openDeepLink(appPackage, openDirectDeepLink, appDetail.getIsFloatMode());
            // Click to report application quickcard
            appClickReport(4,
                    appPackage, appDetail.getPosition(), appDetail.getDetailId(), cardId);
            QuickCardManager.reportAbilityClick(cardId, appPackage);
            return QuickCardManager.buildResultJson(100, true);
        }

        List<ActionInfo> openActionInfoList = appDetail.getDetailUrl();
        if (("2".equals(appDetail.getType())
                && !CollectionUtils2.isEmpty2(appDetail.getDetailPageLink()))) {
            openActionInfoList = appDetail.getDetailPageLink();
        }
        int actionInfo = new ActionChecker().executeActions(openActionInfoList, null, false, TAB_ACTION_CALL_BACK);
        if (actionInfo == -1) {
            Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), appPackage);
        }
        // Click to report application quickcard
        appClickReport(4, appPackage, appDetail.getPosition(),
                appDetail.getDetailId(), cardId);
        QuickCardManager.reportAbilityClick(cardId, appPackage);
        return QuickCardManager.buildResultJson(100, true);
    }

    @Override
    public void pauseAGDownload(Object objectJson, Object objectFunction) {
        // The operation type passed here (pause 2, resume 3, start 0) becomes the click report
        // type unless handleDownload overrides it.
        dataAnalysisType("pauseDownload", objectJson, objectFunction, 2);
    }

    @Override
    public void refreshDownloadState(String pkg, int type, int progress, int discount) {
        Activity activity = DeviceUtil5.getResumedActivity();
        AgdDownloadHelper mHelper = DOWNLOAD_HELPER_MAP.get(pkg);
        if (progress == -1 && DownloadManager.getInstance().isHotSearchPopEnabled()) {
            String openText;
            if (activity == null) {
                openText = "";
            } else {
                openText = activity.getString(R.string.open);
            }
            refreshQuickCardApp(pkg, 0, 0, openText);
            return;
        }
        if (type == 1) {
            handleInstallType(mHelper, activity, pkg, progress, discount);
        } else if (type == 2) {
            handleDownloadType(mHelper, activity, pkg, progress, discount);
        }
    }

    @Override
    public void resetState(String pkg) {
        // Puts the card button back to status 0, progress 0, with the install_now text.
        String openText = HwSearchApp.getInstance().getString(R.string.install_now);
        refreshQuickCardApp(pkg, 0, 0, openText);
    }

    @Override
    public void resumeAGDownload(Object objectJson, Object objectFunction) {
        dataAnalysisType("resumeDownload", objectJson, objectFunction, 3);
    }

    @Override
    public void startAGDownload(Object objectJson, Object objectFunction) {
        dataAnalysisType("startDownload", objectJson, objectFunction, 0);
    }
}
