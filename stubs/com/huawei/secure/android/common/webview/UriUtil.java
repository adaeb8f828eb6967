// Stand-in for the secure-utils SDK's webview UriUtil: URL host and host-whitelist checks.
package com.huawei.secure.android.common.webview;

import java.net.URI;
import java.util.Locale;

public final class UriUtil {
    private UriUtil() {
    }

    public static String getHostByURI(String url) {
        try {
            String host = url == null ? null : new URI(url.trim()).getHost();
            return host == null ? "" : host.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }

    /** True when the URL's host is a whitelist entry or a sub-domain of one. */
    public static boolean isUrlHostInWhitelist(String url, String[] whitelist) {
        String host = getHostByURI(url);
        if (host.isEmpty() || whitelist == null) {
            return false;
        }
        for (String entry : whitelist) {
            String allowed = entry == null ? "" : entry.trim().toLowerCase(Locale.ROOT);
            if (!allowed.isEmpty() && (host.equals(allowed) || host.endsWith("." + allowed))) {
                return true;
            }
        }
        return false;
    }
}
