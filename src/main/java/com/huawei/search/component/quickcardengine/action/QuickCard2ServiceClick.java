/*
 * Handles card clicks that open a target. clickToJump unwraps the card data and requires the
 * application and a ModelProvider home activity. In child mode it defers to
 * launchHealthWithCallback before calling hbmJump. hbmJump tries targets in a fixed order and
 * returns at the first one it commits to: a native app link, then a quick app, then a kit link,
 * and last a web URL opened by URI. openKitLink chooses between an app link and a web page
 * asynchronously. clickSeeMore is separate and sends a local broadcast asking for a result tab.
 */
package com.huawei.search.component.quickcardengine.action;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.hbm.api.bean.rsp.KitInfo;
import com.huawei.hms.hbm.sdk.HbmResult;
import com.huawei.hms.hbm.sdk.HbmSdkService;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.search.application.HwSearchApp;

import unnamed.ModelProvider;
import unnamed.ChainNode;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.QueryType;
import unnamed.ChildModeUtil;

/**
 * 功能描述 卡片点击跳转
 */
public class QuickCard2ServiceClick extends AbsQuickCardAction {

    /**
     * action_name
     */
    public static final String CARD_LINK_ACTION_NAME = "ServiceClick";

    private static final String TAG = "QuickCard2ServiceClick";

    /**
     * hbm链接跳转
     *
     * @param cardDataObject json对象
     * @param hwSearchApp    上下文
     */
    public final void hbmJump(CardDataObject cardDataObject, HwSearchApp hwSearchApp) {
        if (cardDataObject == null) {
            HiSearchLog.logError(TAG, "hbmJump cardDataObject is null");
            return;
        }
        // In the native app step, an hmscoreapp: URL is opened by URI and ends the jump whatever
        // the result. An hms: URL with no package takes the package name from HMSPackageManager.
        CardDataObject nativeApp = cardDataObject.getCardDataObject("nativeApp");
        if (nativeApp != null) {
            String appPackage = nativeApp.getString("appPackage");
            String url = nativeApp.getString("url");
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("hmscoreapp:")) {
                    Open3rdUtil.openActivityByUri(hwSearchApp, url);
                    return;
                }
                if (url.startsWith("hms:") && TextUtils.isEmpty(appPackage)) {
                    appPackage = HMSPackageManager.getInstance(hwSearchApp).getHMSPackageName();
                }
                // A named, installed package is tried with an app link. The openAppUrl fallback
                // below runs only when no package is known. So when the app link fails, or the
                // package is named but unavailable, control falls through to the quick app step.
                if (!TextUtils.isEmpty(appPackage) && PackageUtil.isPackageAvailable(appPackage)) {
                    if (Open3rdUtil.openAppLinkSimple(hwSearchApp, appPackage, url)) {
                        return;
                    }
                }
                if (TextUtils.isEmpty(appPackage) && openAppUrl(url, hwSearchApp)) {
                    return;
                }
            }
        }

        if (tryQuickAppJump(cardDataObject)) {
            return;
        }

        // openKitLink returns true as soon as a kit URL exists, before its asynchronous outcome is
        // known. A card with a usable kit link therefore never reaches the webURL step.
        if (openKitLink(cardDataObject.getCardDataObject("kitLink"), hwSearchApp)) {
            HiSearchLog.logInfo(TAG, "hbmJump implement kitLink jump");
            return;
        }

        // This last resort opens webURL.url by URI and ignores the result.
        CardDataObject webURL = cardDataObject.getCardDataObject("webURL");
        if (webURL == null) {
            return;
        }
        String url = webURL.getString("url");
        openAppUrl(url, hwSearchApp);
    }

    /**
     * 卡片快应用
     *
     * @param cardDataObject json对象
     * @return 是否成功跳转
     */
    public final boolean tryQuickAppJump(CardDataObject cardDataObject) {
        // Returns false only when there is no quickApp object. Otherwise the result of
        // openFastAppWithDefaultOption is passed back as it is.
        CardDataObject quickApp = cardDataObject.getCardDataObject("quickApp");
        if (quickApp != null) {
            String quickAppUrl = quickApp.getString("url");
            return Open3rdUtil.openFastAppWithDefaultOption(quickAppUrl);
        }
        return false;
    }

    /**
     * 卡片跳转
     *
     * @param kitLinkObject js数据链接对象
     * @param context       上下文
     * @return 是否成功跳转
     */
    public final boolean openKitLink(CardDataObject kitLinkObject, Context context) {
        if (kitLinkObject == null) {
            return false;
        }
        String url = kitLinkObject.getString("url");
        if (TextUtils.isEmpty(url)) {
            HiSearchLog.logError(TAG, "openKitLink appUrl is null");
            return false;
        }

        // 异步获取
        HbmSdkService.getInstance().getKitInfo((HbmResult<KitInfo> result) -> {
            String web_url = "";
            // 从url获取web_url
            if (url.contains("http")) {
                if (url.contains("&pub_id")) {
                    web_url = url.substring(url.indexOf("http"), url.indexOf("&pub_id"));
                }
            }
            if (result != null) {
                KitInfo kitInfo = result.getResult();
                if (kitInfo != null) {
                    // With a kit API level below 108, the web page is opened instead of the app
                    // link. At 108 or above, the URL is opened as an app link in the
                    // HMSPackageManager package.
                    int kitApiLevel = kitInfo.getKitApiLevel();
                    if (kitApiLevel < 108) {
                        if (TextUtils.isEmpty(web_url)) {
                            HiSearchLog.logError(TAG, "openKitLink webUrl is failed");
                            return;
                        }
                        DeviceUtil5.openWebPage(context, web_url, QueryType.TYPE_QUICK_CARD.getValue());
                        return;
                    }
                    Open3rdUtil.openAppLinkSimple(context, HMSPackageManager.getInstance(context).getHMSPackageName(), url);
                    return;
                }
            }
            // With no result or no KitInfo, the web page is still tried, and then the failed
            // version lookup is logged.
            if (TextUtils.isEmpty(web_url)) {
                HiSearchLog.logError(TAG, "openKitLink webUrl is failed");
                return;
            }
            DeviceUtil5.openWebPage(context, web_url, QueryType.TYPE_QUICK_CARD.getValue());
            HiSearchLog.logError(TAG, "openKitLink failed to get version number");
        });
        // true means only that the lookup was started, not that anything opened.
        return true;

    }

    /**
     * 链接跳转
     *
     * @param appUrl  应用url
     * @param context 上下文
     * @return 是否成功跳转
     */
    public final boolean openAppUrl(String appUrl, Context context) {
        // A null or empty URL returns false without any attempt. Otherwise the result of
        // openActivityByUri is returned.
        if (!TextUtils.isEmpty(appUrl)) {
            return Open3rdUtil.openActivityByUri(context, appUrl);
        }
        return false;
    }

    /**
     * 点击"更多"进行跳转
     */
    public void clickSeeMore() {
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            return;
        }

        // Sent through LocalBroadcastManager, so only receivers inside this app that registered
        // for action_jump_result_tab get the requested tab key 7.
        Intent intent = new Intent("action_jump_result_tab");
        intent.putExtra("resultTabKey", 7);
        LocalBroadcastManager.getInstance(hwSearchApp).sendBroadcast(intent);
    }

    /**
     * 卡片点击跳转
     *
     * @param objectBean json中对象的属性
     *                   根据属性类型进行跳转
     */
    public void clickToJump(Object objectBean) {
        if (null == objectBean) {
            HiSearchLog.logError(TAG, "clickToJump objectBean is null");
            return;
        }

        // 获取内容
        CardDataObject cardDataObject = QuickCardValueUtil.wrap(objectBean).getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(TAG, "clickToJump cardDataObject is null");
            return;
        }
        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logError(TAG, "clickToJump hwSearchApp is null");
            return;
        }
        // The instanceof test is false for null, so a missing home activity is rejected here.
        ModelProvider activity = hwSearchApp.getHomeActivity();
        if (!(activity instanceof ModelProvider)) {
            HiSearchLog.logError(TAG, "clickToJump activity is null");
            return;
        }
        ModelProvider modelProvider = activity;

        // In child mode, hbmJump runs only from the callback and only when its result code is -1.
        // Otherwise it runs at once.
        if (ChildModeUtil.isChildMode()) {
            modelProvider.getModel().launchHealthWithCallback((ChainNode info) -> {
                if (-1 == info.getResultCode()) {
                    hbmJump(cardDataObject, hwSearchApp);
                }
            });
        } else {
            hbmJump(cardDataObject, hwSearchApp);
        }
    }
}
