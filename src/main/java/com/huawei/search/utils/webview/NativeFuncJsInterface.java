/*
 * Lets H5 search cards shown in a WebView call native phone features: opening apps and detail
 * pages, driving app-market downloads, calling, texting, recovering uninstalled apps and recording
 * card clicks. Most bridge methods first check the inherited URL verification and their
 * parameters, then parse JSON into model beans and hand the work to launcher, market, contact or
 * history helpers. Results reach the page in three ways: as a returned JSON string, later through
 * evaluateJavascript on mWebView, or through RxEventBus events and local broadcasts to the host
 * UI. The methods share mWebView, mIsWhiteBg and the inherited mContext.
 */
package com.huawei.search.utils.webview;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.AppDetail;
import com.huawei.search.model.server.AppMarketInfo;
import com.huawei.search.model.server.LocalCardTrackData;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.report.LocalSearchResultInfoBean;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.searching.appsearcher.LocalAppSearcher;
import com.huawei.search.ui.nlu.NluUtils;
import com.huawei.search.utils.JavaScriptUtils;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.utils.webview.model.OpenLocalDetailBean;
import com.huawei.search.utils.webview.model.StartDownLoadBean;
import com.huawei.search.utils.webview.model.Status;
import com.huawei.secure.android.common.webview.SafeGetUrl;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import unnamed.CollectionUtils2;
import unnamed.JsonUtil;
import unnamed.ModelProvider;
import unnamed.LanguageUtil;
import unnamed.VendorPackageNames;
import unnamed.AppSortManager;
import unnamed.ActionChecker;
import unnamed.TimeUtil;
import unnamed.ActivityUtils;
import unnamed.SettingClickRecordEntity;
import unnamed.AllCategoryDataUtil;
import unnamed.CardExposureReporter;
import unnamed.DeviceFeatures;
import unnamed.HbmBridge;
import unnamed.IntentUtil;
import unnamed.SettingsHistoryCache;
import unnamed.CardType;
import unnamed.Open3rdUtil;
import unnamed.ToastUtil;
import unnamed.ContactFuncHelper;
import unnamed.LocalSearchManager;
import unnamed.AppLauncherUtil;
import unnamed.AppMarketLauncher;
import unnamed.CategoryUtils;
import unnamed.AppInstallHelper;
import unnamed.QuickCardManager;
import unnamed.PackageUtil;
import unnamed.BundleParser;
import unnamed.RxEventBus;
import unnamed.Utilities;
import unnamed.ViewUtils2;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.TripartiteWebViewUtil;
import unnamed.ContactHistoryItem;
import unnamed.ChildModeUtil;
import unnamed.ContactHistoryCache;
import unnamed.MessageEvent;

/**
 * js interface class for call native function
 */

@Keep
public class NativeFuncJsInterface extends SparkleRenderBaseJsInterface {

    /**
     * Placeholder shortcut id. navigateToLocalApp treats it like an empty id and looks up the real
     * shortcut by package name and label instead.
     */
    public static final String DEFAULT_SHORTCUT_ID = "-1";

    /**
     * Suggestion data equal to this action string is never set as the intent's data URI in
     * openLocalDetailPage. Any other non-empty value is parsed with Uri.parse.
     */
    public static final String MEDIA_CENTER_ACTION = "com.android.mediacenter.GLOBAL_SEARCH_CLICKED_LOCAL";

    public static final String TAG = "NativeFuncJsInterface";

    // WebView对象
    public WebView mWebView;

    // 是否是白色背景
    public boolean mIsWhiteBg;

    /**
     * Keeps the WebView and background flag here. The context and URL verifier go to the base
     * class along with the rest of the shared state.
     */
    public NativeFuncJsInterface(WebView webView, SafeGetUrl urlVerifier, boolean isWhiteBg, Context context) {
        super(context, urlVerifier);
        mWebView = webView;
        mIsWhiteBg = isWhiteBg;
    }

    /**
     * Shared body of the start, pause and resume download entry points, which all route here
     * unchanged. Checks run in a fixed order: empty data gives 101, an unverified URL gives 108, a
     * repeat tap inside the throttle window is dropped with no response, and an unparsable body or
     * missing market info gives 102. Only after every check passes does
     * AppMarketLauncher.onDownloadClick receive the WebView and the parsed card fields.
     */
    private void commonDownOrPause(String data) {
        HiSearchLog.logVerbose(TAG, "start down");
        if (isEmpty(data)) {
            // Codes used across this class match their messages: 101 means a missing parameter,
            // 102 a parameter of the wrong type, 108 a URL outside the white list, and 100
            // success.
            JavaScriptUtils.buildResponseJs(101, "the Parameter is null",
                    "javascript:sparkle.native.onAGStatusChange('%s')");
            return;
        }

        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "startAGDownload unverified url");
            JavaScriptUtils.buildResponseJs(108,
                    "the url not in white list", "javascript:sparkle.native.onAGStatusChange('%s')");
            return;
        }

        // Throttles repeated taps. A call arriving within the window given by the argument 100
        // returns silently, so the page gets no status callback for it.
        if (Utilities.isFastDoubleClick(100)) {
            return;
        }

        // A null result covers JSON that does not map to the bean and is answered as a type error.
        StartDownLoadBean searchCardInfo = toObject(data,
                StartDownLoadBean.class);

        if (searchCardInfo == null) {
            HiSearchLog.logErrorMessage(TAG, "commonDownOrPause searchCardInfo == null return");
            JavaScriptUtils.buildResponseJs(102, "the Parameter TYPE ERROR",
                    "javascript:sparkle.native.onAGStatusChange('%s')");
            return;
        }

        AppMarketInfo appMarketInfo = searchCardInfo.getAppMarketInfo();
        if (appMarketInfo == null) {
            HiSearchLog.logErrorMessage(TAG, "commonDownOrPause appMarketInfo == null return");
            JavaScriptUtils.buildResponseJs(102, "the Parameter TYPE ERROR",
                    "javascript:sparkle.native.onAGStatusChange('%s')");
            return;
        }
        // Package name, category and position come from the card wrapper, while the market details
        // come from its nested AppMarketInfo.
        AppMarketLauncher.getInstance().onDownloadClick(mWebView, appMarketInfo,
                searchCardInfo.getCardPackageName(), searchCardInfo.getCategory(), searchCardInfo.getPosition());
    }

    /**
     * 恢复已卸载应用
     * @param installPath 安装包路径
     */
    @JavascriptInterface
    public void recoverUninstalledApp(String pakName, String installPath) {
        // The URL check runs before the parameter checks here, so an unverified page gets 108 even
        // when both arguments are empty.
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "recoverUninstallApp unverified url may cause XSS risk");
            JavaScriptUtils.buildResponseJs(108,
                    "the url not in white list", "javascript:sparkle.native.onRecoverUninstalledApp('%s')");
            return;
        }
        if (isEmpty(pakName) || isEmpty(installPath)) {
            HiSearchLog.logErrorMessage(TAG, "recoverUninstalledApp pkgName == null or installPath == null");
            JavaScriptUtils.buildResponseJs(101,
                    "the Parameter is null", "javascript:sparkle.native.onRecoverUninstalledApp('%s')");
            return;
        }
        HiSearchLog.logInfo(TAG, "Begin APP_RECOVERY");
        // Reports an exposure for the uninstalled-app card under the package manager class name
        // before recovery starts. reportClickedCard skips this same name when it appears in a
        // click.
        CardExposureReporter.getInstance().report(VendorPackageNames.packageManagerExClass);
        // In child mode, recovery waits for an authorization launched through the current
        // activity's model. If the activity does not implement ModelProvider, the call answers 102
        // and nothing is recovered.
        if (ChildModeUtil.isChildModeOn()) {
            Activity activity = DeviceUtil5.getCurrentActivity();
            if (!(activity instanceof ModelProvider)) {
                JavaScriptUtils.buildResponseJs(102,
                        "the Parameter TYPE ERROR", "javascript:sparkle.native.onRecoverUninstalledApp('%s')");
                return;
            }
            ModelProvider modelProvider = (ModelProvider) activity;
            modelProvider.getModel().launchHealthWithCallback(authResult -> {
                boolean isRecoverApp = false;
                // Only result code -1, the value of Activity.RESULT_OK, triggers recovery. Any
                // other result leaves isRecoverApp false, and that false is still reported to the
                // page.
                if (-1 == authResult.getResultCode()) {
                    isRecoverApp = AppInstallHelper.recoverApp(installPath);
                }
                executeRecoverCallbackJs(pakName, isRecoverApp);
            });
        } else {
            // Outside child mode, recovery runs at once on the calling thread and its boolean goes
            // straight to the page callback.
            executeRecoverCallbackJs(pakName, AppInstallHelper.recoverApp(installPath));
        }
    }

    /**
     * 执行恢复回调JS
     * @param pkgName 包名
     * @param isSuccess 是否成功
     */
    private void executeRecoverCallbackJs(String pkgName, boolean isSuccess) {
        // WebView methods must run on the UI thread. The caller here may be the JavaScript bridge
        // thread or the auth callback, so the script is posted to the main thread.
        ViewUtils2.runOnMainThread(() -> {
            // The WebView field is read when the posted task runs, so the null check has to sit
            // inside the task.
            if (mWebView == null) {
                return;
            }
            try {
                String js = JavaScriptUtils.buildRecoverAppJs(pkgName, isSuccess);
                mWebView.evaluateJavascript(js, null);
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "executeRecoverCallbackJs js error");
            }
        });
    }

    /**
     * 发短信
     */
    @JavascriptInterface
    public void sendMsgByURI(String intentData) {
        // Unverified or empty input returns silently, with no response sent to the page.
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "sendMsgByURI unverified url may cause XSS risk");
            return;
        }
        if (isEmpty(intentData)) {
            HiSearchLog.logErrorMessage(TAG, "sendMsgByURI intentData == null");
            return;
        }
        // This class passes flag 1 for messaging and 0 for calling. The raw intent data goes
        // unchanged to ContactFuncHelper with that flag.
        callOrSendMsg(1, intentData);
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    public void callPhoneByURI(String intentData) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "callPhoneByURI unverified url may cause XSS risk");
            return;
        }
        if (isEmpty(intentData)) {
            HiSearchLog.logErrorMessage(TAG, "callPhoneByURI intentData == null");
            return;
        }
        callOrSendMsg(0, intentData);
    }

    /**
     * The intent data is used as a package name and passed to openAppByPackage.
     */
    @JavascriptInterface
    public void launchApp(String intentData) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "launchApp unverified url may cause XSS risk");
            return;
        }
        if (isEmpty(intentData)) {
            HiSearchLog.logErrorMessage(TAG, "launchApp intentData == null");
            return;
        }
        AppLauncherUtil.openAppByPackage(mContext, intentData);
    }

    /**
     * The argument is treated as the package whose market detail page opens. It is launched from
     * the application instance rather than mContext.
     */
    @JavascriptInterface
    public void launchAppMarket(String intentData) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "launchAppMarket unverified url may cause XSS risk");
            return;
        }
        if (isEmpty(intentData)) {
            HiSearchLog.logErrorMessage(TAG, "launchAppMarket intentData == null");
            return;
        }
        Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), intentData);
    }

    /**
     * Takes no URL check. It tells the host whether the result area should react to an empty H5
     * result.
     */
    @JavascriptInterface
    public void notifyEmptyH5Result() {
        boolean isH5Shown = TripartiteWebViewUtil.isTripartiteWebViewShown(mIsWhiteBg);
        // isEmptyEventType is true exactly when the third-party WebView for the current background
        // style is not shown. For example, when it is hidden, event 132 carries true.
        Bundle dataBundle = new Bundle();
        // 判断是否出现并展开Result
        dataBundle.putBoolean("isEmptyEventType", !isH5Shown);
        RxEventBus.getInstance().post(MessageEvent.of(132,
                dataBundle));
    }

    /**
     * 解析本地应用数据，缺少intent数据时按包名补全，再打开应用或详情页
     */
    @JavascriptInterface
    public void launchAppByIntent(String data) {
        // The raw JSON is logged before the URL check, so it appears in logs even for rejected
        // pages.
        HiSearchLog.logVerbose(TAG,"Keypoint launchAppByIntent jsonStr:" + data);
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "launchAppByIntent unverified url may cause XSS risk");
            return;
        }
        if (TextUtils.isEmpty(data)) {
            HiSearchLog.logErrorMessage(TAG, "launchAppByIntent data is empty");
            return;
        }
        try {
            // Malformed JSON throws JSONException, which lands in the catch below. In that case
            // nothing is opened.
            OpenLocalDetailBean localDetailData = JSON.parseObject(data, OpenLocalDetailBean.class);
            if (localDetailData == null) {
                HiSearchLog.logErrorMessage(TAG, "launchAppByIntent parse data is null");
                return;
            }
            String suggestAction = localDetailData.getSuggestionIntentAction();
            String packageName = localDetailData.getPackageName();
            String text1 = localDetailData.getSuggestionText1();
            String suggestData = localDetailData.getSuggestionIntentDataString();
            // Missing intent data is filled from LocalAppSearcher by package and label, then
            // written back into the bean. Both open paths read the bean, so they see the filled
            // value.
            if (TextUtils.isEmpty(suggestData)) {
                suggestData = LocalAppSearcher.getInstance().getSuggestIntentData(packageName, text1);
                HiSearchLog.logVerbose(TAG,"Keypoint launchAppByIntent suggestData new:" + suggestData);
                localDetailData.setSuggestionIntentDataString(suggestData);
            }
            // The installed-app path needs both the search-apps click action and non-empty data
            // after the fill. For example, if the action matches but the lookup returns empty, the
            // detail-page path runs with that same action.
            if (VendorPackageNames.searchAppsClickAction.equals(suggestAction)
                    && !TextUtils.isEmpty(suggestData)) {
                openLocalInstalledApp(localDetailData);
            } else {
                openLocalDetailPage(localDetailData);
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "launchAppByIntent parse error");
        }
    }

    /**
     * Parses the same bean as launchAppByIntent but only needs its shortcut id, package name and
     * label.
     */
    @JavascriptInterface
    public void navigateToLocalApp(String data) {
        HiSearchLog.logVerbose(TAG,"Keypoint navigateToLocalAppNew jsonStr:" + data);
        //获取shortcutid
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "navigateToLocalApp unverified url may cause XSS risk");
            return;
        }
        try {
            OpenLocalDetailBean localDetailData = JSON.parseObject(data, OpenLocalDetailBean.class);
            if (localDetailData == null) {
                HiSearchLog.logErrorMessage(TAG, "navigateToLocalAppNew parse data is null");
                return;
            }
            String shortcutId = localDetailData.getShortcutId();
            String packageName = localDetailData.getPackageName();
            String text1 = localDetailData.getSuggestionText1();
            // An empty id or the "-1" placeholder triggers a lookup by package name and label. For
            // example, a card with shortcutId "-1" is resolved through LocalAppSearcher, and if
            // that also yields nothing the call stops.
            if (isEmpty(shortcutId) || DEFAULT_SHORTCUT_ID.equals(shortcutId)) {
                shortcutId = LocalAppSearcher.getInstance().getShortcutid(packageName, text1);
                HiSearchLog.logVerbose(TAG,"Keypoint navigateToLocalAppNew shortcutId:" + shortcutId);
                if (isEmpty(shortcutId)) {
                    HiSearchLog.logErrorMessage(TAG, "navigateToLocalApp shortcutId == null");
                    return;
                }
            }
            AppLauncherUtil.locateAppByShortcut(shortcutId, mContext);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "launchAppByIntent parse error");
        }
    }

    /**
     * Builds an intent around the suggestion action. NEW_TASK lets a non-activity context start
     * it, and CLEAR_TASK together with NEW_TASK clears any existing task of the target first.
     */
    private void openLocalDetailPage(OpenLocalDetailBean localDetailData) {
        String packageName = localDetailData.getPackageName();
        String suggestAction = localDetailData.getSuggestionIntentAction();
        String suggestData = localDetailData.getSuggestionIntentDataString();
        String extraData = localDetailData.getSuggestionIntentExtraData();
        String text1 = localDetailData.getSuggestionText1();
        // The user_query extra comes from CategoryUtils.getCategoryRegion, not from the bean.
        String query = CategoryUtils.getCategoryRegion();
        Intent intent = new Intent(suggestAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(suggestData) && !MEDIA_CENTER_ACTION.equals(suggestData)) {
            intent.setData(Uri.parse(suggestData));
        }
        intent.putExtra("user_query", query);
        // The same extra data goes under two keys, here and in the check below, so receivers
        // reading either key find it.
        if (!TextUtils.isEmpty(extraData)) {
            intent.putExtra("intent_extra_data_key", extraData);
        }
        if (!TextUtils.isEmpty(text1)) {
            intent.putExtra("suggest_text_1", text1);
        }
        if (!TextUtils.isEmpty(extraData)) {
            intent.putExtra("suggest_intent_extra_data", extraData);
        }
        // Setting the package limits intent resolution to that app. With no package name, any app
        // handling the action may answer.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // The intent is tagged before launch, and startActivityChecked performs the start.
        IntentUtil.tagIntent(intent, IntentUtil.intentTag);
        ActivityUtils.startActivityChecked(mContext, intent, false);
    }

    /**
     * Opens an installed app through a search-apps style action, passing the suggestion data
     * string as EXTRA_SHORTCUT_INTENT.
     */
    private void openLocalInstalledApp(OpenLocalDetailBean localDetailData) {
        String packageName = localDetailData.getPackageName();
        String suggestAction = localDetailData.getSuggestionIntentAction();
        String suggestData = localDetailData.getSuggestionIntentDataString();
        Intent intent = new Intent();
        // In PC mode the search-apps action is swapped for the PC variant. Otherwise the bean's
        // action is kept, and for the intelligent package the current task is first moved to the
        // back.
        if (DeviceUtil5.isPcMode() && TextUtils.equals(suggestAction, VendorPackageNames.searchAppsClickAction)) {
            intent.setAction("com.huawei.android.launcher.PC_SEARCH_APPS_CLICK");
        } else {
            intent.setAction(suggestAction);
            if ("com.huawei.intelligent".equals(packageName)) {
                moveActivityToBack();
            }
        }
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, suggestData);
        // With no context, nothing is opened and nothing is reported.
        if (mContext != null) {
            Open3rdUtil.openActivityDefault(mContext, intent);
        }
    }

    /**
     * moveTaskToBack(true) moves the whole task back, whether or not the current activity is its
     * root. Nothing happens when there is no current activity.
     */
    private void moveActivityToBack() {
        Activity activity = DeviceUtil5.getCurrentActivity();
        if (activity != null) {
            activity.moveTaskToBack(true);
        }
    }

    /**
     * Forwards the page-supplied height unchanged as event 134 under the key h5Height. An
     * unverified page or a missing WebView stops the call.
     */
    @JavascriptInterface
    public void setWebViewHeight(int height) {
        if (!isUrlVerified() || mWebView == null) {
            HiSearchLog.logErrorMessage(TAG, "setWebViewHeight not in whitelist or mWebView is empty");
            return;
        }
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("h5Height", height);
        // 设置Result高度
        RxEventBus.getInstance().post(MessageEvent.of(134, dataBundle));
    }

    /**
     * The value is inverted: "0" means connected and "1" means offline. An unverified page or a
     * missing WebView gets code 108 with "1", so it reads as offline.
     */
    @JavascriptInterface
    public String getNetWorkState() {
        if (!isUrlVerified() || mWebView == null) {
            HiSearchLog.logErrorMessage(TAG, "getNetWorkState not in whitelist or mWebView is empty");
            return QuickCardManager.buildResultJson(108, "1");
        }
        boolean isNetworkAvailable = NetworkStatusChangedManager.getInstance().isConnected();
        HiSearchLog.logVerbose(TAG, "getNetWorkState isNetworkAvailable: " + isNetworkAvailable);
        return QuickCardManager.buildResultJson(100, isNetworkAvailable
                ? String.valueOf(0)
                : String.valueOf(1));
    }

    @JavascriptInterface
    public void openNetWorkSetting() {
        if (!isUrlVerified() || mWebView == null) {
            HiSearchLog.logErrorMessage(TAG, "setWebViewHeight not in whitelist or mWebView is empty");
            return;
        }
        // 打开网络设置
        Open3rdUtil.openNetSettings(mContext);
    }

    /**
     * Start, pause and resume downloads are handled identically by commonDownOrPause.
     */
    @JavascriptInterface
    public void startAGDownload(String data) {
        commonDownOrPause(data);
    }

    @JavascriptInterface
    public void pauseAGDownload(String data) {
        commonDownOrPause(data);
    }

    @JavascriptInterface
    public void resumeAGDownload(String jsonString) {
        commonDownOrPause(jsonString);
    }

    /**
     * Checks run as empty package, then the tap throttle, then the URL, so a throttled call
     * returns before the URL is checked. mWebView must be set, since its context is read directly.
     */
    @JavascriptInterface
    public void openAGDetail(String pkgName, String referUrl, String docId) {
        if (isEmpty(pkgName)) {
            HiSearchLog.logErrorMessage(TAG, "openAGDetail pkgName == null");
            return;
        }
        if (Utilities.isFastDoubleClick(100)) {
            return;
        }
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "openDownloadDetail unverified url");
            return;
        }

        AppMarketLauncher.getInstance().openMiniDetailByPackage(mWebView.getContext(), referUrl, pkgName, docId);
    }

    /**
     * Decodes the market info JSON and lets the launcher act according to the app type it carries.
     */
    @JavascriptInterface
    public void openAGDetailByMarketInfo(String marketInfoJson) {
        if (isEmpty(marketInfoJson)) {
            HiSearchLog.logErrorMessage(TAG, "openDownloadDetail appMarketInfo == null");
            return;
        }
        if (Utilities.isFastDoubleClick(100)) {
            return;
        }
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "openDownloadDetail unverified url");
            return;
        }
        AppMarketInfo appMarketInfo = toObject(marketInfoJson, AppMarketInfo.class);
        if (appMarketInfo == null) {
            HiSearchLog.logErrorMessage(TAG, "commonDownOrPause searchCardInfo == null return");
            return;
        }
        AppMarketLauncher.getInstance().handleAppClick(appMarketInfo.getAppType(), appMarketInfo,
                mWebView.getContext());
    }

    /**
     * Same flow as the single-argument version, but the option flag is forwarded to
     * handleAppClickChecked.
     */
    @JavascriptInterface
    public void openAGDetailByMarketInfo(String marketInfoJson, boolean option) {
        if (isEmpty(marketInfoJson)) {
            HiSearchLog.logErrorMessage(TAG, "openDownloadDetail appMarketInfo == null");
            return;
        }
        if (Utilities.isFastDoubleClick(100)) {
            return;
        }
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "openDownloadDetail unverified url");
            return;
        }
        AppMarketInfo appMarketInfo = toObject(marketInfoJson, AppMarketInfo.class);
        if (appMarketInfo == null) {
            HiSearchLog.logErrorMessage(TAG, "commonDownOrPause searchCardInfo == null return");
            return;
        }
        AppMarketLauncher.getInstance().handleAppClickChecked(appMarketInfo.getAppType(), appMarketInfo,
                mWebView.getContext(), option);
    }

    /**
     * An unverified page still gets code 100, with false as the value, rather than an error code.
     */
    @JavascriptInterface
    public String isSplitScreen() {
        boolean isSplitScreen = false;
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "isSplitScreen unverified url may cause XSS risk");
        } else {
            isSplitScreen = UiUtil.isMultiWindowActive();
        }
        return QuickCardManager.buildResultJson(100, isSplitScreen);
    }

    /**
     * 获取本地app的时候调用此方法获取数据
     */
    @JavascriptInterface
    public void getLocalSearchData() {
        // Only signals the host with event 131 carrying true. The data reaches the page through
        // whatever handles that event.
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getLocalSearchData unverified url");
            return;
        }
        HiSearchLog.logInfo(TAG,"openAppFromJS called success");
        RxEventBus rxEventBus = RxEventBus.getInstance();
        rxEventBus.post(MessageEvent.of(131, true));
    }

    /**
     * get app status by packagename
     *
     * @param packages json package name list string
     */
    @JavascriptInterface
    public String getAppsStatus(String packages) {
        // Expects a JSON array of package names, for example ["pkgA","pkgB"]. An empty argument
        // gives 101, an unverified URL gives 108, and an empty or unparsable list gives 102.
        if (isEmpty(packages)) {
            HiSearchLog.logErrorMessage(TAG, "getAppsStatus packageName == null return");
            return JavaScriptUtils.buildResponseJson(101,
                    "the Parameter is null");
        }

        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getAppsStatus unverified url");
            return JavaScriptUtils.buildResponseJson(108,
                    "the url not in white list");
        }
        List<String> packageList = JsonUtil.parseList(packages, String.class);

        if (CollectionUtils2.isEmpty2(packageList)) {
            HiSearchLog.logErrorMessage(TAG, "getAppsStatus packageList == null return");
            return JavaScriptUtils.buildResponseJson(102,
                    "the Parameter TYPE ERROR");
        }
        // The launcher supplies one status per package, and the list is serialized into the
        // returned JSON.
        List<Status> marketInfoList = AppMarketLauncher.getInstance().getDownloadStatuses(packageList, mWebView);
        return JavaScriptUtils.buildStatusListJson(marketInfoList);
    }

    @JavascriptInterface
    public void getLocalAppData() {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getLocalAppData unverified url");
            return;
        }
        // A fresh LocalSearchManager is used per call, with its flags set before the search
        // starts. The query is the current search-bar text.
        LocalSearchManager localSearchManager = new LocalSearchManager();
        localSearchManager.updateSearchFlags(false, true);
        // The result pack arrives asynchronously. It is posted to the main thread and evaluated as
        // script on mWebView, which must still be set at that time.
        localSearchManager.searchLocalApps(NluUtils.getInstance().getSearchBarQuery(), localSearchResultPack -> ViewUtils2.runOnMainThread(() -> mWebView.evaluateJavascript(
                JavaScriptUtils.buildLocalAppDataJs(localSearchResultPack), null)
        ));
    }

    @JavascriptInterface
    public String hasShowAppProgress() {
        if (!isUrlVerified() || mWebView == null) {
            HiSearchLog.logErrorMessage(TAG, "hasShowAppProgress not in whitelist or mWebView is empty");
            return QuickCardManager.buildResultJson(108, "");
        }
        // The value is "0" when the app progress feature is shown and "1" otherwise. This uses the
        // same inverted sense as getNetWorkState.
        return QuickCardManager.buildResultJson(100,
                String.valueOf(DeviceFeatures.isAppProgressShown() ? 0 : 1));
    }

    /**
     * Returns nothing itself. HbmBridge receives the WebView, so any answer reaches the page
     * through it.
     */
    @JavascriptInterface
    public void getPubFollowStatus(String pubId) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getPubFollowStatus not in whitelist");
            return;
        }
        if (isEmpty(pubId)) {
            HiSearchLog.logErrorMessage(TAG, "getPubFollowStatus pubId = null");
            return;
        }
        HbmBridge.getFollowStatus(mWebView, pubId);
    }

    /**
     * Follow action for the given id, checked the same way as the status query above.
     */
    @JavascriptInterface
    public void pubFollow(String pubId) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "pubFollow not in whitelist");
            return;
        }
        if (isEmpty(pubId)) {
            HiSearchLog.logErrorMessage(TAG, "pubFollow pubId = null");
            return;
        }
        HbmBridge.hbmOperating(mWebView, pubId);
    }

    /**
     * Recently-used query for the given id, with the result going back through HbmBridge and the
     * WebView.
     */
    @JavascriptInterface
    public void hasPubRecentlyUsed(String pubId) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "hasPubRecentlyUsed not in whitelist");
            return;
        }
        if (isEmpty(pubId)) {
            HiSearchLog.logErrorMessage(TAG, "hasPubRecentlyUsed pubId = null");
            return;
        }
        HbmBridge.getRecentlyUsed(mWebView, pubId);
    }

    /**
     * 获取当前应用的包名
     *
     * @return 结果码为100时，此字段的值包名为：com.huawei.search
     */
    @JavascriptInterface
    public String getCurAppName() {
        // Returns code 100 with this app's package name, or code 108 with an empty string when the
        // URL is unverified.
        String returnStr = "";
        int code = 100;
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "getCurAppName unverified url may cause XSS risk");
            code = 108;
        } else {
            returnStr = "com.huawei.search";
        }
        return QuickCardManager.buildResultJson(code, returnStr);
    }

    /**
     * Takes no URL check. It opens the global search settings from the top activity using this
     * bridge's background flag.
     */
    @JavascriptInterface
    public void openMoreSearchScope() {
        final HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp != null) {
            UiUtil.startGlobalSearchSetting(hwSearchApp.getTopActivity(), mIsWhiteBg);
        }
    }

    /**
     * Runs in order: parse, require a package name, report the click, then update contact or
     * settings history when the card type and text allow. App usage is saved last, and only when
     * ext data is present.
     */
    @JavascriptInterface
    public void onLocalCardTrack(String jsonData) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "onLocalCardTrack unverified url may cause XSS risk");
            return;
        }
        try {
            LocalCardTrackData jsonResponce = JsonUtil.parseObject(jsonData, LocalCardTrackData.class);
            if (jsonResponce == null) {
                return;
            }
            if (TextUtils.isEmpty(jsonResponce.getPkgName())) {
                HiSearchLog.logErrorMessage(TAG, "onLocalCardTrack pkgName == null");
                return;
            }

            // 上报点击行为
            reportClickedCard(jsonResponce.getPkgName());

            String utid = jsonResponce.getUtid();

            if (!TextUtils.isEmpty(jsonResponce.getText())) {
                // Contact or settings history is updated only when the card's utid matches one of
                // those card types and it carries text.
                if (CardType.TYPE_CONTACTS.getValue().equals(utid) || CardType.TYPE_SETTINGS.getValue().equals(utid)) {
                    // 保存设置/联系人的历史排序规则
                    clickSort(jsonResponce.getPkgName(), jsonResponce.getText());
                }
            }

            LocalCardTrackData.ExtData extData = jsonResponce.getExt();
            if (extData == null) {
                return;
            }

            // 保存应用使用的历史排序规则
            saveCardClick(jsonResponce.getPkgName(), extData.getAppQueryType());
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "onLocalCardTrack JSONException");
        }
    }

    /**
     * Reports a click with type 1, item type 1 and the package as the plate. The uninstalled-app
     * card name is skipped here.
     */
    private void reportClickedCard(String pkgName) {
        if (VendorPackageNames.packageManagerExClass.equalsIgnoreCase(pkgName)) {
            HiSearchLog.logInfo(TAG,"click uninstall card");
            return;
        }
        LocalSearchResultInfoBean infoBean = new LocalSearchResultInfoBean();
        infoBean.setType(1);
        infoBean.setPlate(pkgName);
        infoBean.setItemType(1);
        CardExposureReporter.getInstance().report(infoBean);
    }

    /**
     * 保存联系人/设置的历史排序
     */
    private void clickSort(String pkgName, String text) {
        // History is kept only on mainland builds with Simplified Chinese. Everywhere else the
        // method returns at once.
        if (Utilities.isOverseas() || !LanguageUtil.isSimplifiedChineseCn()) {
            return;
        }
        // Entries are keyed by the category region value. An existing entry is reused and
        // overwritten, saved to the cache, then added to the in-memory list only if that list has
        // no entry for the key.
        String query = CategoryUtils.getCategoryRegion();
        if (PackageUtil.isContactsPackage(pkgName)) {
            ContactHistoryItem item = ContactHistoryCache.getInstance().getHistory(query);
            if (item == null) {
                item = new ContactHistoryItem();
            }
            item.setContent(text);
            item.setQuery(query);
            ContactHistoryCache.getInstance().save(item);
            List<ContactHistoryItem> contactHistoryItems = AllCategoryDataUtil.getContactHistoryList();
            if (contactHistoryItems == null) {
                return;
            }
            // This lookup stops a second click with the same key from adding a duplicate entry to
            // the list.
            if (AllCategoryDataUtil.findContactHistory(query) == null) {
                contactHistoryItems.add(item);
            }
        } else if ("com.android.settings".equals(pkgName)) {
            SettingClickRecordEntity item = SettingsHistoryCache.getInstance().getHistory(query);
            if (item == null) {
                item = new SettingClickRecordEntity();
            }
            item.setQuery(query);
            item.setContent(text);
            SettingsHistoryCache.getInstance().save(item);
            List<SettingClickRecordEntity> settingClickRecordEntities = AllCategoryDataUtil.getSettingsHistoryList();
            if (settingClickRecordEntities == null) {
                return;
            }
            if (AllCategoryDataUtil.findSettingsHistory(query) == null) {
                settingClickRecordEntities.add(item);
            }
        }
    }

    private void saveCardClick(String pkgName, int queryType) {
        // Only query types 0, 1 and 3 are recorded. For example, type 2 returns without inserting
        // a click record.
        if (queryType != 0 && queryType != 1 && queryType != 3) {
            return;
        }
        String query = CategoryUtils.getCategoryRegion();
        AppSortManager.getInstance().insertClickRecord(query, pkgName);
    }

    /**
     * Passes the flag through unchanged: 0 for a call, 1 for a message.
     */
    private void callOrSendMsg(int flag, String intentData) {
        ContactFuncHelper.startContactQuery(mContext, flag, intentData);
    }

    @JavascriptInterface
    public void openAGApp(String data) {
        if (isEmpty(data)) {
            HiSearchLog.logErrorMessage(TAG, "openAGApp data == null");
            return;
        }

        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "openAGApp unverified url");
            return;
        }

        AppDetail appDetail = toObject(data, AppDetail.class);
        if (appDetail == null) {
            HiSearchLog.logErrorMessage(TAG, "openAGApp appDetail == null");
            return;
        }
        // A direct deep link wins and opens straight away, with the bundled extras and float mode.
        String deepLink = appDetail.getDirectDeepLink();
        String appPackage = appDetail.getAppPackage();
        if (!TextUtils.isEmpty(deepLink)) {
            Open3rdUtil.openActivityByAndroidAppIntent(HwSearchApp.getInstance(), deepLink,
                    appPackage, BundleParser.parseToBundle(appDetail.getExtras()), appDetail.getIsFloatMode());
            return;
        }
        List logoLinks = null;
        // Type "2" cards with detail-page links use those links, and every other card uses its
        // logo links.
        if ("2".equals(appDetail.getType()) && !CollectionUtils2.isEmpty2(appDetail.getDetailPageLink())) {
            logoLinks = appDetail.getDetailPageLink();
        } else {
            logoLinks = appDetail.getLogoLink();
        }
        // With no links but a package name, the app opens by package. With neither, ActionChecker
        // still runs on the empty link list.
        if (isEmptyCollectionUtil(logoLinks) && !isEmpty(appPackage)) {
            AppLauncherUtil.openAppByPackage(mContext, appPackage);
            return;
        }
        // A result of -1 combined with the app not being installed falls back to its market detail
        // page. If the app is installed, a -1 result leads to no further action.
        int ret = new ActionChecker().checkAction(logoLinks, null,false, null);
        if (ret == -1 && !PackageUtil.isPackageInstalled(appPackage)) {
            Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), appDetail.getAppPackage());
        }
    }

    @JavascriptInterface
    public void openAGBanner(String objectJson) {
        if (isEmpty(objectJson)) {
            HiSearchLog.logErrorMessage(TAG, "openAGBanner objectJson == null");
            return;
        }

        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "openAGBanner unverified url");
            return;
        }

        AppDetail appDetail = toObject(objectJson, AppDetail.class);
        if (appDetail == null) {
            return;
        }
        String appPackage = appDetail.getAppPackage();
        String deepLink = appDetail.getDirectDeepLink();
        // As in openAGApp, a deep link is tried first. The banner links are used only when the
        // deep link is empty.
        if (!TextUtils.isEmpty(deepLink)) {
            Open3rdUtil.openActivityByAndroidAppIntent(HwSearchApp.getInstance(), deepLink,
                    appPackage, BundleParser.parseToBundle(appDetail.getExtras()), appDetail.getIsFloatMode());
            return;
        }
        List bannerLink = appDetail.getBannerLink();
        if (isEmptyCollectionUtil(bannerLink)) {
            HiSearchLog.logErrorMessage(TAG, "openAGBanner bannerLink is null");
            return;
        }
        // A -1 result from the banner links is only logged, with no fallback.
        if (new ActionChecker().checkAction(bannerLink, null, true, null) == -1) {
            HiSearchLog.logErrorMessage(TAG, "openAGBanner jump link exception");
        }
    }

    @JavascriptInterface
    public void openSERP(String tabKey, String kw, String extraParam) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "openSERP not in whitelist");
            return;
        }
        if (isEmpty(tabKey)) {
            HiSearchLog.logErrorMessage(TAG, "openSERP tabKey is null");
            return;
        }
        final HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp != null) {
            // Asks the host to switch result tabs by local broadcast. It sends the category found
            // for the tab key plus the keyword and extra parameter, which may be null.
            Intent intent = new Intent("action_jump_result_tab");
            intent.putExtra("resultTabKey", CategoryUtils.findCategoryByTabKey(tabKey));
            intent.putExtra("keyword", kw);
            intent.putExtra("extraParam",extraParam);
            LocalBroadcastManager.getInstance(hwSearchApp).sendBroadcast(intent);
        }
    }

    /**
     * An unverified page gets an empty string rather than JSON. A null key gives 101.
     */
    @JavascriptInterface
    public String hasChannelExist(String tabKey) {
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "hasChannelExist not in whitelist");
            return "";
        }
        if (tabKey == null) {
            HiSearchLog.logErrorMessage(TAG, "hasChannelExist tabKey is null");
            return QuickCardManager.buildResultJson(101,  null);
        }

        // Selected and to-be-selected tabs are combined, and the answer is true when at least one
        // non-null tab has exactly this key.
        List<ResultTabConfig> allConfigs = CategoryUtils.getSelectedTabs();
        allConfigs.addAll(CategoryUtils.getToBeSelectedTabs());
        List<ResultTabConfig> selectedChannels = allConfigs.stream()
                .filter(Objects::nonNull)
                .filter(innerTabConfig -> innerTabConfig.getTabKey().equals(tabKey))
                .collect(Collectors.toList());
        return QuickCardManager.buildResultJson(100, (selectedChannels
                .size() >= 1));
    }

    @JavascriptInterface
    public String hasLocalAppClicked(String aliasKey) {
        // Reports true, meaning already opened today, whenever the URL is unverified or no context
        // exists.
        if (!isUrlVerified()) {
            HiSearchLog.logErrorMessage(TAG, "isSameDayOpenAliasDetail unverified url may cause XSS risk");
            return QuickCardManager.buildResultJson(100, true);
        }
        if (mContext == null) {
            HiSearchLog.logErrorMessage(TAG, "isSameDayOpenAliasDetail mContext is null");
            return QuickCardManager.buildResultJson(100, true);
        }
        long currentTime = System.currentTimeMillis();
        // Compares now with the stored time for this alias. On the same day it returns true
        // without updating, so the first call of a day returns false and records the time, and
        // later calls that day return true.
        if (TimeUtil.isSameDay(currentTime, DeviceUtil5.getAliasTime(mContext, aliasKey))) {
            return QuickCardManager.buildResultJson(100, true);
        }
        DeviceUtil5.saveAliasTime(mContext, aliasKey, currentTime, "AliasConfig");
        return QuickCardManager.buildResultJson(100, false);
    }

    /**
     * Takes no URL check. A missing context logs and skips the toast, and the flag picks a long or
     * short duration.
     */
    @JavascriptInterface
    public void showToast(String message, boolean isLongDuration) {
        Context context = this.mContext;
        if (context == null) {
            HiSearchLog.logErrorMessage(TAG, "showToast context is empty");
            return;
        }
        if (isLongDuration) {
            ToastUtil.showLongToast(context, message);
        } else {
            ToastUtil.showShortToast(context, message);
        }
    }

}
