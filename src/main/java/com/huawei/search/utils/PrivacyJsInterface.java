/*
 * Bridge object whose @JavascriptInterface methods can be called from page script in a WebView
 * that the object is added to. It answers whether a region and restriction condition holds, and
 * reports a click carrying the agreed flag before launching an activity in another app by explicit
 * class name. It also tells the page which background color mode to use. isAgreed starts false,
 * and setAgreed is called from Java code.
 */
package com.huawei.search.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.RegionUtil;
import unnamed.Region;
import unnamed.ContextUtil;
import unnamed.AppInstallChecker2;
import unnamed.Logger;
import unnamed.ClickType;
import unnamed.ReportManager2;
import unnamed.EnvUtils;

public class PrivacyJsInterface {
    public Context context;
    /**
     * Sent with the click report in agreementCheckMore; false until setAgreed is called.
     */
    public boolean isAgreed;

    public PrivacyJsInterface(Context context) {
        this.context = context;
    }

    public void setAgreed(boolean agreed) {
        isAgreed = agreed;
    }

    @JavascriptInterface
    public boolean needDisplay() {
        Region loc = RegionUtil.getRegion();
        // Returns true only when none of the three restriction checks holds and the region is CN;
        // any single restriction gives false whatever the region.
        if (!EnvUtils.isRestrictedEdition() && !EnvUtils.isRestrictedMode()
                && !ContextUtil.isRestrictedUser(context)
                    && loc == Region.CN) {
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void agreementCheckMore() {
        // A null context returns before the click is reported, so nothing is counted.
        if (context == null) {
            Logger.error("PrivacyJsInterface", "indMorePrivacy context is null");
            return;
        }
        // The click is reported before the launch attempt, so it is counted even when the launch
        // fails.
        ReportManager2.getInstance().reportClick(ClickType.TYPE_CLICK_TWELVE.getValue(), isAgreed);
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.dataprivacycenter.MainActivity");
            // Any exception from building or starting the intent is caught and logged, so it does
            // not propagate back to the calling script.
            AppInstallChecker2.startActivitySafely(context, new SafeIntent(intent), ContextUtil.getStartOptions());
        } catch (Exception e) {
            Logger.error("PrivacyJsInterface", "findMorePrivacy error");
        }
    }

    @JavascriptInterface
    public String getBackgroundMode() {
        boolean isDarkMode = UiUtil.isDarkMode(context);
        // Either dark mode or a black background gives "black"; "white" is returned only when both
        // are false.
        return isDarkMode || UiUtil.isBlackBackground(context) ? "black" : "white";
    }
}
