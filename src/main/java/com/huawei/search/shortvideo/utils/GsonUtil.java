/*
 * Holds one shared Gson instance and offers helpers around it. The instance converts org.json
 * JSONObject values in both directions and leaves HTML characters unescaped. The nested holder
 * class is initialized only on first access, so the Gson is built lazily, and every helper reaches
 * it through getGson. The Optional helpers turn parse and class errors into an empty Optional
 * instead of an exception; toJson2 passes errors through.
 */
package com.huawei.search.shortvideo.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

/**
 * Gson Util
 *
 */
public class GsonUtil {
    private static final String TAG = "GsonUtil";

    /**
     * 持有共享的Gson实例，在首次调用GsonUtil.getGson()时才初始化
     */
    public static class GsonHolder {
        /**
         * The adapter makes JSONObject values serialize as their own JSON text rather than through
         * Gson's default reflection. Because HTML escaping is disabled, characters such as < and =
         * stay literal in the output.
         */
        public static final Gson gson = new GsonBuilder()
                .registerTypeAdapter(JSONObject.class, new JsonObjectAdapter())
                .disableHtmlEscaping()
                .create();

        public static Gson getGson() {
            return gson;
        }
    }

    /**
     * jsonObject serialize to Json and Json deserialize to JSONObject
     */
    public static class JsonObjectAdapter implements JsonDeserializer<JSONObject>, JsonSerializer<JSONObject> {
        @Override
        public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
            // Converts by round trip through text: the JSONObject's toString output is parsed into
            // a JsonElement, so the result matches org.json's own serialization.
            return new JsonParser().parse(src.toString());
        }

        @Override
        public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A non-object element, such as an array, makes getAsJsonObject throw. If org.json
            // fails to parse the text, the error is logged and the field becomes null.
            String jsonText = json.getAsJsonObject().toString();
            try {
                return new JSONObject(jsonText);
            } catch (JSONException e) {
                Log.e(TAG, "new JsonObject exception" + e.getMessage());
                return null;
            }
        }
    }

    /**
     * getGson
     *
     * @return Gson
     */
    public static Gson getGson() {
        return GsonHolder.getGson();
    }

    /**
     * jsonObject serialize to String
     *
     * @param src src data
     * @param <T> JsonObject
     * @return 序列化后的字符串
     */
    public static <T> String toJson2(T src) {
        return getGson().toJson(src);
    }


    /**
     * fromJson
     *
     * @param src src
     * @param typeOfT typeOfT
     * @param <T> JsonObject
     * @return 反序列化后的对象 Optional<T>
     */
    public static <T> Optional<T> fromJsonWithToken(String src, TypeToken<T> typeOfT) {
        Optional<T> res = Optional.empty();
        if (src == null || typeOfT == null) {
            return res;
        }
        try {
            // Optional.ofNullable covers Gson returning null, which it does for empty input or the
            // literal null. That case and the caught errors all end as an empty Optional.
            res = Optional.ofNullable(getGson().fromJson(src, typeOfT.getType()));
        } catch (JsonSyntaxException | IncompatibleClassChangeError e) {
            // 解析失败时返回空的Optional
            AppLogger.error(TAG, "JsonSyntaxException|IncompatibleClassChangeError in fromJson typeOfT");
        }
        return res;
    }

    /**
     * fromJson
     *
     * @param src src
     * @param classOfT classOfT
     * @param <T> JsonObject
     * @return Optional<T>
     */
    public static <T> Optional<T> fromJsonWithClass(String src, Class<T> classOfT) {
        Optional<T> res = Optional.empty();
        if (src == null) {
            return res;
        }
        try {
            // IncompatibleClassChangeError is an Error, caught alongside the syntax exception so
            // that a class mismatch at runtime also yields an empty Optional instead of ending the
            // caller.
            res = Optional.ofNullable(getGson().fromJson(src, classOfT));
        } catch (JsonSyntaxException | IncompatibleClassChangeError e) {
            // 解析失败时返回空的Optional
            AppLogger.error(TAG, "JsonSyntaxException|IncompatibleClassChangeError in fromJson classOfT");
        }
        return res;
    }


    /**
     * gson toJson
     *
     * @param src src
     * @param <T> JsonObject
     * @return 序列化后的字符串 Optional<String>
     */
    public static <T> Optional<String> toJsonOptional(T src) {
        Optional<String> res = Optional.empty();
        if (src == null) {
            return res;
        }
        try {
            // A null src returns early, so this never yields Gson's "null" text. A
            // ClassCastException raised during serialization is logged and gives an empty result.
            res = Optional.ofNullable(getGson().toJson(src));
        } catch (IncompatibleClassChangeError | ClassCastException e) {
            AppLogger.error(TAG, "IncompatibleClassChangeError in toJson");
        }
        return res;
    }
}
