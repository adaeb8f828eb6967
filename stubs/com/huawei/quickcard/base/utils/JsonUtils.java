// Stand-in for the QuickCard engine's JsonUtils: card data (maps, lists, values) as JSON text.
package com.huawei.quickcard.base.utils;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static String toJsonString(Object data) {
        Object wrapped = JSONObject.wrap(data);
        return wrapped == null ? "null" : wrapped instanceof String ? JSONObject.quote((String) wrapped) : wrapped.toString();
    }
}
