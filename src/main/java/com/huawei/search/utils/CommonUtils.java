/*
 * Static helpers for the search pages: mode and region checks forwarded to Utilities and
 * DeviceUtil5, booleans and longs in the app's private <package>_preferences file, package and
 * activity lookups through the PackageManager, and activity starts. Every start goes through
 * startActivitySafely, which adds a new-task flag for non-Activity contexts and logs instead of
 * throwing when the target is missing or the start is denied.
 */
package com.huawei.search.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import unnamed.DeviceUtil5;
import unnamed.Utilities;
import unnamed.WebUtilities;

/**
 * Helpers of the search pages: modes, preferences and starting other apps.
 */
public class CommonUtils {
    public static final String CHROME_PACKAGE = "com.android.chrome";

    public static final String VOICE_ASSISTANT_PACKAGE = "com.huawei.vassistant";

    /**
     * Every preference helper here reads and writes this one file, named like the platform's
     * default preferences file for the package.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean isSimpleMode() {
        return DeviceUtil5.isSimpleMode();
    }

    public static boolean isOversea() {
        return Utilities.isOverseas();
    }

    /** Overseas the results come from web search. */
    public static boolean isWebSearchMode() {
        return Utilities.isOverseas();
    }

    public static boolean isEmui90Rom() {
        return Utilities.isEmui90();
    }

    public static boolean isUserAgreed(Context context) {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean isLandscape(Context context) {
        return UiUtil.isLandscape(context);
    }

    public static String trimBlank(String text) {
        // Null becomes an empty string, so callers never get null back.
        return text == null ? "" : text.trim();
    }

    /**
     * Installed means getPackageInfo returns; a missing package throws NameNotFoundException and
     * reads as false, while other runtime exceptions propagate.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Chrome opens web results when it is installed. */
    public static boolean isChromePreferred() {
        // Uses the application context from AppContext, so no caller context is needed.
        return isInstalled(unnamed.AppContext.getInstance().getContext(), CHROME_PACKAGE);
    }

    public static boolean isVoiceAssistantInstalled(Context context) {
        return isInstalled(context, VOICE_ASSISTANT_PACKAGE);
    }

    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        return WebUtilities.isNetworkAvailable(context, showToast);
    }

    public static boolean isNetworkConnected(Context context, boolean showToast) {
        return WebUtilities.isNetworkAvailable(context, showToast);
    }

    public static boolean getPreference(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putPreference(Context context, String key, boolean value) {
        // apply() writes to disk asynchronously; the new value is visible to the next read at
        // once.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putPreference(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void saveValue(Context context, String key, Long value) {
        // The Long is unboxed, so value must not be null.
        putPreference(context, key, value.longValue());
    }

    /** The update check runs at most once a day. */
    public static boolean isAutoCheckUpdateEnabled(Context context) {
        // 0 when the check never ran, which makes the difference huge and enables the check.
        long last = prefs(context).getLong("last_time_auto_check_update_key", 0L);
        // The absolute difference is compared with 86,400,000 ms, so a saved time a day or more
        // ahead of the clock also enables the check; e.g. saved 10 hours ago gives false, 25 hours
        // ago gives true.
        return Math.abs(System.currentTimeMillis() - last) >= 24 * 60 * 60 * 1000L;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the platform
        // throws; the flag is added to the given intent itself.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            unnamed.Logger.warn("CommonUtils", "startActivity failed: " + e.getMessage());
        }
    }

    public static void launchApp(Context context, String packageName, String className, String action,
            Object source) {
        // An explicit intent: the component fixes the target, and the action is carried along.
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(packageName, className));
        startActivitySafely(context, intent);
    }

    public static void launchApp(Context context, String packageName, String className, Object source) {
        launchApp(context, packageName, className, Intent.ACTION_MAIN, source);
    }

    /** The app has the activity (and is installed). */
    public static boolean isActivityExist(Context context, String packageName, String className) {
        Intent intent = new Intent().setComponent(new ComponentName(packageName, className));
        // resolveActivity returns null when no installed package has that component, which covers
        // a missing app too.
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static void launchByUri(Context context, String uri, int flags) {
        // Uri.parse does not validate; a uri nothing can open ends in the logged
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(flags);
        startActivitySafely(context, intent);
    }

    public static void startPrivacyPolicy(Context context) {
        Utilities.openPrivacyPolicyInBrowser(context);
    }

    /** The top padding the drawable asks for. */
    public static int getDrawablePadding(Context context, int drawableRes) {
        Drawable drawable = context.getDrawable(drawableRes);
        Rect padding = new Rect();
        // A null drawable, or one whose getPadding reports no padding, gives 0.
        return drawable != null && drawable.getPadding(padding) ? padding.top : 0;
    }

    public static void applyTitleStyle(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    public static void applyTextStyle(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
