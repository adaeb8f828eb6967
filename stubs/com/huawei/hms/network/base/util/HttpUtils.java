// Stand-in for the HMS network kit's HttpUtils.
package com.huawei.hms.network.base.util;

import java.util.Locale;

public final class HttpUtils {
    private HttpUtils() {
    }

    public static boolean isHttpUrl(String url) {
        String lower = url == null ? "" : url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
