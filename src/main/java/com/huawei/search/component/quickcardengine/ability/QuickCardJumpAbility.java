/*
 * Gives quick cards ways to leave the card. They can check for and open search result tabs, open
 * app deep links or the app market, start quick apps, and open links that depend on the HBM SDK.
 * The synchronous methods return a result JSON from QuickCardManager.buildResultJson. launchHBM
 * and launchHmsCoreApp instead report later through notifyQuickCard on the card's callback object,
 * and they use the nested KitLinkListener and DeepLinkHbmListener as SDK listeners. Each listener
 * holds the callback object and an AsyncEnv built from the card context, so the answer reaches the
 * card that asked.
 */
package com.huawei.search.component.quickcardengine.ability;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.hbm.api.bean.HbmCode;
import com.huawei.hms.hbm.api.bean.rsp.KitInfo;
import com.huawei.hms.hbm.sdk.HbmResult;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.hms.hbm.sdk.IHbmListener;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;
import com.huawei.quickcard.extension.AsyncEnv;
import com.huawei.quickcard.extension.ability.NativeAbility;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.component.quickcardengine.interfaces.IPublicJumpAbility;
import com.huawei.search.model.server.ResultTabConfig;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import unnamed.DeviceUtil5;
import unnamed.CategoryUtils;
import unnamed.ChildModeUtil;
import unnamed.HiSearchLog;
import unnamed.ModelProvider;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import unnamed.QuickCardManager;

/**
 * Native jump abilities for quick cards: opening apps, links and search result pages.
 */
public class QuickCardJumpAbility extends NativeAbility implements IPublicJumpAbility {
    public static final String TAG = "QuickCardJumpAbility";

    public static final String QUICK_CARD_JUMP_ABILITY = "quickCardJumpAbility";

    /**
     *  Construction method
     *
     * @param function IGlobalFunction
     */
    public QuickCardJumpAbility(IGlobalFunction function) {
        super(function);
    }

    /**
     * Checks whether a result tab with the given key exists
     *
     * @param tabKey tabKey
     * @return String
     */
    @Override
    public String hasChannelExist(String tabKey) {
        int code;
        // A null key returns code 101 with payload false.
        if (tabKey == null) {
            HiSearchLog.logErrorMessage(TAG, "hasChannelExist tabKey is null");
            code = 101;
            return QuickCardManager.buildResultJson(code, false);
        }

        // Tabs from both the selected and the to-be-selected lists are searched, and null configs
        // are filtered out before getTabKey is called. For a key such as "news", one matching
        // config in either list gives a size of 1 and therefore code 100 with true; no match gives
        // 103 with false.
        List<ResultTabConfig> list = CategoryUtils.getSelectedTabs();
        list.addAll(CategoryUtils.getToBeSelectedTabs());
        List<ResultTabConfig> resultList = list.stream().filter(Objects::nonNull)
                .filter(config -> config.getTabKey().equals(tabKey)).collect(Collectors.toList());
        boolean canLink = resultList.size() >= 1;
        if (canLink) {
            code = 100;
        } else {
            code = 103;
        }
        return QuickCardManager.buildResultJson(code, canLink);
    }

    @Override
    public String launchDeepLink(Object objectFunction) {
        // The argument must wrap to a CardDataObject that carries appPackage; minVersion, url and
        // isFloatMode are optional, and isFloatMode defaults to false.
        Object objectWrapper = WrapDataUtils.wrap(objectFunction);
        if (!(objectWrapper instanceof CardDataObject)) {
            HiSearchLog.logInfo(TAG, "launchDeepLink input parameter exception");
            return QuickCardManager.buildResultJson(101, null);
        }
        CardDataObject cardDataObject = (CardDataObject) objectWrapper;
        String appPackage = cardDataObject.getString("appPackage");
        boolean isFloatMode = cardDataObject.getBooleanValue("isFloatMode", false);
        if (TextUtils.isEmpty(appPackage)) {
            HiSearchLog.logErrorMessage(TAG, "launchDeepLink packageName is null");
            return QuickCardManager.buildResultJson(101, null);
        }
        // An uninstalled app is not an error here: the market detail page for the package opens,
        // and the method reports 100 with true without reading url.
        if (!PackageUtil.isAppInstalled(appPackage)) {
            Open3rdUtil.openAppMarketDetailPage(HwSearchApp.getInstance(), appPackage);
            return QuickCardManager.buildResultJson(100, true);
        }
        try {
            // minVersion is compared with the installed version code, so minVersion "5" against
            // installed code 3 returns 104. A value that Integer.parseInt rejects, including null,
            // is only logged; the version check is then skipped and the link still opens.
            int appMinVersion = Integer.parseInt(cardDataObject.getString("minVersion"));
            // Judging the version of the installed application
            long versionCode = PackageUtil.getAppVersionCode(appPackage);
            if (appMinVersion > versionCode) {
                return QuickCardManager.buildResultJson(104, null);
            }
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(TAG, "jumpNativeApp data conversion exception");
        }
        String url = cardDataObject.getString("url");
        // For an installed app that is new enough, a non-empty url is opened in that package with
        // isFloatMode applied, and a missing url returns 101.
        if (!TextUtils.isEmpty(url)) {
            Open3rdUtil.openAppLink(HwSearchApp.getInstance(), appPackage, url, isFloatMode);
            return QuickCardManager.buildResultJson(100, true);
        }
        return QuickCardManager.buildResultJson(101, null);
    }

    @Override
    public void launchHBM(Object url, Object objectFunction) {
        Object objectUrl = WrapDataUtils.wrap(url);
        Object objectFunctionWrapper = WrapDataUtils.wrap(objectFunction);
        // Both arguments must wrap to CardDataObject; if either does not, nothing is reported,
        // because no usable callback object exists.
        if (!(objectUrl instanceof CardDataObject && objectFunctionWrapper instanceof CardDataObject)) {
            HiSearchLog.logErrorMessage(TAG, "launchHBM input parameter exception");
            return;
        }

        // If the current Activity is empty, you do not jump
        Activity currentActivity = DeviceUtil5.getCurrentActivity();
        // The activity is needed for the child-mode model call and is kept in KitLinkListener for
        // opening the link. A missing activity, or one that is not a ModelProvider, ends the call
        // without notifying the card.
        if (!(currentActivity instanceof ModelProvider)) {
            HiSearchLog.logErrorMessage(TAG, "launchHBM activity is null");
            return;
        }
        CardDataObject cardUrl = (CardDataObject) objectUrl;
        CardDataObject cardFunction = (CardDataObject) objectFunctionWrapper;
        AsyncEnv mAsyncEnv = new AsyncEnv(getCardContext());
        // The link comes from the url field of the first argument; if it is empty, code 101 goes
        // to the callback object.
        String kitLink = cardUrl.getString("url");

        if (TextUtils.isEmpty(kitLink)) {
            HiSearchLog.logErrorMessage(TAG, "launchHBM kitLink is null");
            QuickCardManager.notifyQuickCard(cardFunction, mAsyncEnv, 101, null);
            return;
        }
        // In child mode the kit query is deferred until the parental-control prompt answers;
        // otherwise it is sent at once.
        if (ChildModeUtil.isChildMode()) {
            ((ModelProvider) currentActivity).getModel().launchHealthWithCallback(
                (none) -> HbmSdkService.getInstance()
                    .getKitInfo(new KitLinkListener(currentActivity, kitLink, cardFunction, mAsyncEnv)));
        } else {
            // Both branches build the same listener, so the handling of the kit info is identical
            // and only the moment of the query differs.
            HbmSdkService.getInstance()
                .getKitInfo(new KitLinkListener(currentActivity, kitLink, cardFunction, mAsyncEnv));
        }
    }

    @Override
    public void launchHmsCoreApp(String path, Object objectFunction) {
        Object wrapper = WrapDataUtils.wrap(objectFunction);
        if (!(wrapper instanceof CardDataObject)) {
            HiSearchLog.logErrorMessage(TAG, "launchHmsCoreApp input parameter exception");
            return;
        }
        CardDataObject cardFunction = (CardDataObject) wrapper;
        AsyncEnv asyncEnv = new AsyncEnv(getCardContext());
        // Only paths with the hmscoreapp: prefix proceed, and a null or any other path reports
        // 102. For a valid path the agreement state is queried first, and DeepLinkHbmListener then
        // either launches directly or enables the agreement before launching.
        if (path != null && path.startsWith("hmscoreapp:")) {
            HbmSdkService.getInstance().getHbmAgreementState(new DeepLinkHbmListener(path, cardFunction, asyncEnv));
        } else {
            HiSearchLog.logErrorMessage(TAG, "launchHmsCoreApp url no hmscoreapp start");
            QuickCardManager.notifyQuickCard(cardFunction, asyncEnv, 102, null);
        }
    }

    @Override
    public String launchQuickApp(Object objectFunction) {
        Object objectWrapper = WrapDataUtils.wrap(objectFunction);
        if (!(objectWrapper instanceof CardDataObject)) {
            HiSearchLog.logInfo(TAG, "launchQuickApp input parameter exception");
            return QuickCardManager.buildResultJson(101, null);
        }
        CardDataObject cardDataObject = (CardDataObject) objectWrapper;
        String url = cardDataObject.getString("url");
        // A missing url returns 101; otherwise the choice between 100 with true and 103 depends
        // only on what openFastAppWithDefaultOption returns.
        if (TextUtils.isEmpty(url)) {
            return QuickCardManager.buildResultJson(101, null);
        }
        if (Open3rdUtil.openFastAppWithDefaultOption(url)) {
            return QuickCardManager.buildResultJson(100, true);
        }
        return QuickCardManager.buildResultJson(103, null);
    }

    /**
     * Enter the search page according to the TabKey
     *
     * @param tabKey  Card tabKey
     * @param keyword Card searches for keywords
     * @return String
     */
    @Override
    public String openSERP(String tabKey, String keyword) {
        int code;
        Boolean isSuc = null;
        // A null tabKey returns 101 with a null payload, while keyword is put into the intent as
        // it is, even when it is null.
        if (tabKey == null) {
            HiSearchLog.logInfo(TAG, "openSERP tabKey is null");
            code = 101;
            return QuickCardManager.buildResultJson(code, isSuc);
        }
        Context context = HwSearchApp.getInstance();

        if (context != null) {
            // The jump is requested through a local broadcast with action action_jump_result_tab,
            // so it only takes effect where a receiver for that action is registered with
            // LocalBroadcastManager. The method returns 100 with true once the broadcast is sent,
            // not after the tab opens.
            Intent intent = new Intent("action_jump_result_tab");
            // Convert the tab key back to its category value
            int resultTabKey = CategoryUtils.findCategoryByTabKey(tabKey);
            intent.putExtra("resultTabKey", resultTabKey);
            intent.putExtra("keyword", keyword);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        code = 100;
        isSuc = true;
        return QuickCardManager.buildResultJson(code, isSuc);
    }

    @Override
    public String openSERPWithSource(String tabKey, String keyword, String querySource) {
        int code;
        Boolean isSuc = null;
        // Works like openSERP, except that querySource is also added to the broadcast intent as it
        // is.
        if (tabKey == null) {
            HiSearchLog.logInfo(TAG, "openSERPWithSource tabKey is null");
            code = 101;
            return QuickCardManager.buildResultJson(code, isSuc);
        }

        Context context = HwSearchApp.getInstance();

        if (context != null) {
            Intent intent = new Intent("action_jump_result_tab");
            // Convert the tab key back to its category value
            int resultTabKey = CategoryUtils.findCategoryByTabKey(tabKey);
            intent.putExtra("resultTabKey", resultTabKey);
            intent.putExtra("keyword", keyword);
            intent.putExtra("querySource", querySource);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        code = 100;
        isSuc = true;
        return QuickCardManager.buildResultJson(code, isSuc);
    }

    /**
     * Listener for the HBM agreement state, created in launchHmsCoreApp. The activity is captured
     * when the listener is constructed, not when the result arrives, and every launch uses that
     * activity.
     */
    public static class DeepLinkHbmListener implements IHbmListener<Boolean> {
        public final Activity mActivity;

        public final CardDataObject data;

        public final AsyncEnv env;

        public final String url;

        public DeepLinkHbmListener(String deepLinkUrl, CardDataObject data, AsyncEnv asyncEnv) {
            this.url = deepLinkUrl;
            this.data = data;
            this.env = asyncEnv;
            this.mActivity = DeviceUtil5.getCurrentActivity();
        }

        @Override
        public void onResult(HbmResult<Boolean> response) {
            // Without an activity the result is dropped and the card is never notified.
            if (mActivity == null) {
                HiSearchLog.logInfo(TAG, "DeepLinkJumpHbmApp mActivity is null");
                return;
            }
            // A null response reports 103; a true result launches the parsed deep link at once and
            // reports 100 with true.
            if (response == null) {
                QuickCardManager.notifyQuickCard(data, env, 103, null);
                return;
            }
            try {
                if (response.getResult()) {
                    HbmSdkService.getInstance().startHbmActivity(mActivity,
                            HbmSdkService.getInstance().parseHbmDeepLink(url));
                    QuickCardManager.notifyQuickCard(data, env, 100, true);
                } else {
                    // The launch runs in the enable callback only when enabling succeeded.
                    HbmSdkService.getInstance().enableHbmAgreement(enableHbmListener -> {
                        // A null result, a null HbmCode or any code other than CODE_SUCCESS
                        // reports 103 and skips the launch.
                        if (enableHbmListener == null || enableHbmListener.getHbmCode() == null
                                || enableHbmListener.getHbmCode().getCode() != HbmCode.CODE_SUCCESS) {
                            QuickCardManager.notifyQuickCard(data, env, 103, null);
                            return;
                        }
                        HbmSdkService.getInstance().startHbmActivity(mActivity,
                            HbmSdkService.getInstance().parseHbmDeepLink(url));
                        QuickCardManager.notifyQuickCard(data, env, 100, true);
                    });
                }
            } catch (ActivityNotFoundException e) {
                // An ActivityNotFoundException raised while starting the activity is reported to
                // the card as 106.
                HiSearchLog.logErrorMessage(TAG, "DeepLinkJumpHbmApp ActivityNotFoundException");
                QuickCardManager.notifyQuickCard(data, env, 106, null);
            }
        }
    }

    /**
     * Listener for the kit info query made in launchHBM; its activity comes from the caller, so it
     * is the activity that was in front when launchHBM ran.
     */
    public static class KitLinkListener implements IHbmListener<KitInfo> {
        public final Activity activity;

        public final CardDataObject data;

        public final AsyncEnv env;

        public final String kitLink;

        public KitLinkListener(Activity activity, String kitLink, CardDataObject data, AsyncEnv asyncEnv) {
            this.kitLink = kitLink;
            this.data = data;
            this.env = asyncEnv;
            this.activity = activity;
        }

        @Override
        public void onResult(HbmResult<KitInfo> response) {
            // Without an activity the result is dropped and the card is not notified.
            if (activity == null) {
                HiSearchLog.logInfo(TAG, "KitLinkJumpWebView mActivity is null");
                return;
            }
            // A null response or a null KitInfo reports 103.
            KitInfo info = response == null ? null : response.getResult();
            if (info == null) {
                HiSearchLog.logInfo(TAG, "KitLinkJumpWebView failed to get version number");
                QuickCardManager.notifyQuickCard(data, env, 103, null);
                return;
            }
            // A kit API level below 108 reports 104, so level 107 is rejected and level 108 or
            // higher continues.
            if (info.getKitApiLevel() < 108) {
                HiSearchLog.logInfo(TAG, "KitLinkJumpWebView kit version too low");
                QuickCardManager.notifyQuickCard(data, env, 104, null);
                return;
            }
            // The kit version is sufficient; open the link through the HMS package
            String packageName = HMSPackageManager.getInstance(activity).getHMSPackageName();
            Open3rdUtil.openAppLinkSimple(activity, packageName, kitLink);
            // Code 100 with true is sent as soon as openAppLinkSimple returns.
            QuickCardManager.notifyQuickCard(data, env, 100, true);
        }
    }
}
