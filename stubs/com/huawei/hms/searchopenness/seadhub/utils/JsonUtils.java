package com.huawei.hms.searchopenness.seadhub.utils;

import com.google.gson.JsonElement;

import org.json.JSONObject;

/** Stand-in for the search-ads hub SDK's JSON helper. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The JSON text of the element, escaped to sit inside a JS string literal. */
    public static String jsonEscape(JsonElement element) {
        String quoted = JSONObject.quote(element.toString());
        return quoted.substring(1, quoted.length() - 1);
    }
}
