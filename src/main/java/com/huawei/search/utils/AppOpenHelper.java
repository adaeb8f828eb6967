/*
 * Static entry points that forward region, network, preference, activity-start and privacy-policy
 * calls to Utilities, WebUtilities and CommonUtils, so callers go through one class.
 */
package com.huawei.search.utils;

import android.content.Context;
import android.content.Intent;

import com.huawei.search.application.HwSearchApp;

import unnamed.Utilities;
import unnamed.WebUtilities;

public class AppOpenHelper {
    public static boolean isOversea() {
        return Utilities.isOverseas();
    }

    public static boolean isOverseas() {
        return Utilities.isOverseas();
    }

    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        return WebUtilities.isNetworkAvailable(context, showToast);
    }

    public static void putPreference(Context context, String key, boolean value) {
        CommonUtils.putPreference(context, key, value);
    }

    /**
     * Both putPreference overloads write the shared _preferences file through CommonUtils, applied
     * asynchronously.
     */
    public static void putPreference(Context context, String key, long value) {
        CommonUtils.putPreference(context, key, value);
    }

    public static void startActivity(Context context, Intent intent) {
        CommonUtils.startActivitySafely(context, intent);
    }

    /** Starts the page from the app itself (a new task when no activity is at hand). */
    public static void startActivityInApp(Intent intent) {
        // A missing target or a denied start is only logged by CommonUtils, so the caller gets no
        // error back.
        CommonUtils.startActivitySafely(HwSearchApp.getInstance(), intent);
    }

    public static void openPrivacyPolicy(Context context) {
        Utilities.openPrivacyPolicyInBrowser(context);
    }
}
