package com.huawei.hms.searchopenness.seadhub.utils;

import java.util.Collection;
import java.util.Map;

/** Stand-in for the search-ads hub SDK's collection helper. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
