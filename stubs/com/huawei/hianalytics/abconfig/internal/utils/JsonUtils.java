package com.huawei.hianalytics.abconfig.internal.utils;

import com.huawei.hianalytics.abconfig.internal.bean.ConfigValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the analytics SDK's A/B JSON helper. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static JSONObject getJsonFromMap(Map<String, String> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    /** One entry per layer: its strategy and bucket. */
    public static JSONObject getABJsonFromMap(LinkedHashMap<String, ConfigValue> map) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ConfigValue> entry : map.entrySet()) {
                JSONObject value = new JSONObject();
                value.put("strategyId", entry.getValue().getStrategyId());
                value.put("bucketId", entry.getValue().getBucketId());
                json.put(entry.getKey(), value);
            }
        } catch (JSONException e) {
            return json;
        }
        return json;
    }

    /** Copies every key of source into target. */
    public static void mergeJSONObject(JSONObject source, JSONObject target) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (JSONException e) {
                return;
            }
        }
    }
}
