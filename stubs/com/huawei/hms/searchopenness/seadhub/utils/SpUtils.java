package com.huawei.hms.searchopenness.seadhub.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the search-ads hub SDK's key-value store: keeps values for the life of the process. */
public final class SpUtils {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private SpUtils() {
    }

    public static String getString(String key, String defValue) {
        return VALUES.getOrDefault(key, defValue);
    }

    public static void putString(String key, String value) {
        VALUES.put(key, value);
    }
}
