/*
 * Handles link and app actions for ad cards. openlink needs a card ID and at least one of a deep
 * link or a web URL. It tries the deep link first through UiUtil.openDeepLink and opens the web
 * URL in the default browser when that call returns false or no deep link is given.
 * checkAppInstalled and openApp take a package name directly and delegate to PackageUtil and
 * Utilities.
 */
package com.huawei.search.component.quickcardengine.action;

import android.text.TextUtils;

import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.search.application.HwSearchApp;
import com.huawei.weblibrary.bean.DeepLink;
import com.huawei.search.utils.UiUtil;

import unnamed.HiSearchLog;
import unnamed.Open3rdUtil;
import unnamed.PackageUtil;
import unnamed.Utilities;

/**
 * QuickCard2.
 *
 */
public class QuickCard2AdLinkAction extends AbsQuickCardAction {
    public static final String CARD_LINK_ACTION_NAME = "Ag2Link";

    private static final String TAG = "QuickCard2LinkAction";

    public void openlink(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logErrorMessage(TAG, "openlink objectBean is null");
            return;
        }
        QuickCardValue card = QuickCardValueUtil.wrap(objectBean);
        CardDataObject cardDataObject = card.getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logErrorMessage(TAG, "openlink cardDataObject is null");
            return;
        }
        String cardId = cardDataObject.getString("cardID");
        String linkUrl = cardDataObject.getString("link");
        String webUrl = cardDataObject.getString("webUrl");
        String packageName = cardDataObject.getString("packageName");
        // The card ID must be present even though it is not used after this check. For example,
        // with a card ID, an empty link and a set webUrl, the deep-link step is skipped and the
        // browser opens.
        if (TextUtils.isEmpty(cardId) || (TextUtils.isEmpty(linkUrl) && TextUtils.isEmpty(
                webUrl))) {
            HiSearchLog.logErrorMessage(TAG, "openlink cardId is null or linkUrl and webUrl is null");
            return;
        }

        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage(TAG, "openlink hwSearchApp is null");
            return;
        }

        if (!TextUtils.isEmpty(linkUrl)) {
            DeepLink deepLink = new DeepLink();
            deepLink.setUrl(linkUrl);
            // The package name is set only when given, and the minimum version is always 0.
            if (!TextUtils.isEmpty(packageName)) {
                deepLink.setAppPackage(packageName);
            }
            deepLink.setMinVersion((long) 0);
            // A successful deep link returns here, so the browser is not opened as well.
            if (UiUtil.openDeepLink(hwSearchApp, deepLink)) {
                return;
            }
        }

        // 深链打开失败时回退到浏览器
        if (!TextUtils.isEmpty(webUrl)) {
            Open3rdUtil.openDefaultBrowser(webUrl);
        }
    }

    /**
     * Returns PackageUtil's result for the name exactly as given; unlike openApp, there is no
     * empty check.
     */
    public boolean checkAppInstalled(String packageName) {
        return PackageUtil.isPackageInstalled(packageName);
    }

    /**
     * An empty package name or a null application instance ends the call with a log entry before
     * any app start.
     */
    public void openApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            HiSearchLog.logErrorMessage(TAG, "openApp packageName is null");
            return;
        }

        HwSearchApp hwSearchApp = HwSearchApp.getInstance();
        if (hwSearchApp == null) {
            HiSearchLog.logErrorMessage(TAG, "openApp hwSearchApp is null");
            return;
        }

        Utilities.startAppByPackageName(hwSearchApp, packageName);
    }
}
