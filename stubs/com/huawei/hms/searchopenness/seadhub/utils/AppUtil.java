package com.huawei.hms.searchopenness.seadhub.utils;

/** Stand-in for the search-ads hub SDK's app launcher: ads are not served here, so no advertised app is opened. */
public final class AppUtil {
    private AppUtil() {
    }

    public static void openApp(String packageName) {
    }
}
