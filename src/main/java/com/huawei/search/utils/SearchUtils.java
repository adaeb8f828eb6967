package com.huawei.search.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import com.huawei.search.application.HwSearchApp;

import unnamed.DeviceUtil5;

public class SearchUtils {
    /** Online services (hot words, web results) run only with the terms agreed. */
    public static boolean isOnlineServiceEnabled() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean needsAuthorization(Context context) {
        return !DeviceUtil5.hasAgreedPrivacy();
    }

    /** Every search switch is on until the user turns it off. */
    public static boolean getDefaultSwitchState(String key) {
        return true;
    }

    /** The home key leaves the search: its open pages close. */
    public static void handleHomeKey() {
        HwSearchApp.getInstance().finishActivities();
    }

    public static void setupWindow(Activity activity, Window window) {
        UiUtil.setTranslucentStatusBar(window);
    }

    public static void openUrl(Context context, String url) {
        CommonUtils.launchByUri(context, url, 0);
    }
}
