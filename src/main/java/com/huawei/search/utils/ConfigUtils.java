package com.huawei.search.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateFormat;

import com.huawei.search.application.HwSearchApp;

/**
 * The terms agreement as the terms pages save and show it, and a few page settings.
 */
public class ConfigUtils {
    /** Where the terms pages keep the time (epoch ms) of the last agreement. */
    public static final String AGREE_TIME_KEY = "last_time_agree_hisearch_server_terms_notification_key";

    public static final String TERMS_VERSION_KEY = "hisearch_server_terms_version_key";

    /** Saves the answer to the terms: the agreement itself, and on agreeing its time and version. */
    public static void saveTermsAgreement(Context context, boolean agreed, String version) {
        LayoutUtils.setTermsAgreed(agreed, context);
        if (agreed) {
            CommonUtils.putPreference(context, AGREE_TIME_KEY, System.currentTimeMillis());
            context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                    .edit().putString(TERMS_VERSION_KEY, version).apply();
        }
    }

    /** The time of the last agreement as date and time text, or "" when there was none. */
    public static String getAgreeTime(Context context) {
        long time = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getLong(AGREE_TIME_KEY, 0L);
        return time <= 0 ? "" : DateFormat.format("yyyy-MM-dd HH:mm", time).toString();
    }

    /** The terms can be refused (withdrawn) once they were agreed. */
    public static boolean isDisagreeAllowed() {
        return LayoutUtils.isAgree(HwSearchApp.getInstance());
    }

    /** Web search sends the query out, so it needs the terms agreed. */
    public static boolean isWebSearchAllowed(Context context) {
        return LayoutUtils.isAgree(context);
    }

    /** The configuration text, a JSON object, as a map of its entries; empty when unreadable. */
    public static java.util.Map<String, String> parseConfig(String config) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        try {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(config);
            if (json != null) {
                json.forEach((key, value) -> map.put(key, String.valueOf(value)));
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            unnamed.Logger.warn("ConfigUtils", "parseConfig failed");
        }
        return map;
    }

    public static void finishAllActivities() {
        HwSearchApp.getInstance().finishActivities();
    }

    public static void openUrl(Context context, String url) {
        CommonUtils.launchByUri(context, url, 0);
    }

    /** The full layout, unless the page runs in a multi-window. */
    public static boolean useNormalLayout(Activity activity) {
        return !activity.isInMultiWindowMode();
    }

    public static int getBottomInset(Context context, int orientation) {
        return LayoutUtils.getBottomPadding(context, orientation);
    }
}
