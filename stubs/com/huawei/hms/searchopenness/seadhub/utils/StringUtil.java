package com.huawei.hms.searchopenness.seadhub.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Stand-in for the search-ads hub SDK's string helper. */
public final class StringUtil {
    private StringUtil() {
    }

    /** URL-encodes the text (UTF-8) so it can be passed inside a JS string. */
    public static String strToEncoder(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
