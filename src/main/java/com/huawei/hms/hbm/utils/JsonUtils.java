/*
 * Wraps one shared, replaceable Gson instance for parsing JSON into objects, lists and
 * string-keyed maps. Parse failures are logged and swallowed. The parse helpers then return null,
 * an empty collection, or whatever was parsed before the failure. registerGenericTypeAdapter
 * rebuilds the shared instance to add a PolymorphicAdapter for a TypedObject subclass. After that,
 * values of that declared type pick their concrete class from the "actualType" field.
 */
package com.huawei.hms.hbm.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.huawei.hms.support.log.HMSLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static final String TAG = "JsonUtils";

    /**
     * Volatile so that readers see the instance rebuilt by registerGenericTypeAdapter.
     */
    public static volatile Gson GSON = new GsonBuilder().create();

    /**
     * Null input gives an empty list. Non-array JSON throws inside getAsJsonArray and also gives
     * an empty list. If one element fails to convert, the elements already added are still
     * returned.
     */
    public static <T> List<T> parseList(String jsonStr, Class<T> clazz) {
        List<T> results = new ArrayList<>();
        if (jsonStr == null) {
            return results;
        }

        try {
            JsonParser jsonParser = new JsonParser();
            JsonArray array = jsonParser.parse(jsonStr).getAsJsonArray();
            for (JsonElement item : array) {
                results.add(GSON.fromJson(item, clazz));
            }
        } catch (JsonParseException jsonParseException) {
            HMSLog.e(TAG, "parseObject: JsonParseException occurred!");
            HMSLog.d(TAG, "Details: " + jsonParseException.getMessage());
        } catch (Exception exception) {
            HMSLog.w(TAG, "parseObject: Exception occurred!");
        }
        return results;
    }

    /**
     * parse the json string to HashMap which key is String and value is T type which is not a generic type.
     *
     * @param jsonString -the string of json
     * @param clazz -entity class
     * @param <T> -the target entity type which is not a generic type
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> parseMap(Class<T> clazz, String jsonString) {
        // As with parseList, a failure on one entry keeps the entries added before it.
        Map<String, T> results = new HashMap<>(8);
        if (TextUtils.isEmpty(jsonString)) {
            return results;
        }

        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(jsonString).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                T item = GSON.fromJson(entry.getValue(), clazz);
                results.put(entry.getKey(), item);
            }
        } catch (JsonParseException jsonParseException) {
            HMSLog.e(TAG, "parseObject: JsonParseException occurred!");
            HMSLog.d(TAG, "Details: " + jsonParseException.getMessage());
        } catch (Exception exception) {
            HMSLog.w(TAG, "parseObject: Exception occurred!");
        }
        return results;
    }

    public static Map<String, String> parseMap(String jsonString) {
        return parseMap(String.class, jsonString);
    }

    /**
     * Returns null on any parse failure, so null cannot tell bad input apart from a JSON null.
     */
    public static <T> T parseObject(String jsonStr, Class<T> clazz) {
        try {
            return GSON.fromJson(jsonStr, clazz);
        } catch (JsonParseException jsonParseException) {
            HMSLog.e(TAG, "parseObject: JsonParseException occurred!");
            HMSLog.d(TAG, "Details: " + jsonParseException.getMessage());
        } catch (Exception exception) {
            HMSLog.w(TAG, "parseObject: Exception occurred!");
        }
        return null;
    }

    public static synchronized void registerGenericTypeAdapter(Class<? extends TypedObject> clazz) {
        // Builds on the current instance, so earlier registrations survive. The adapter is bound
        // to the exact class given, not to its subclasses. Synchronized so that two concurrent
        // calls cannot each rebuild from the same old instance and lose one registration.
        GSON = GSON.newBuilder().registerTypeAdapter(clazz, new PolymorphicAdapter<TypedObject>()).create();
    }

    public static String toJson(Object targetJsonObject) {
        return GSON.toJson(targetJsonObject);
    }

    /**
     * The actualType value is what the adapter reads to choose the concrete class. If an instance
     * keeps the default, it is handled as TypedObject itself.
     */
    public static class TypedObject {
        @SerializedName("actualType")
        public String actualType = TypedObject.class.getName();

        public static String getActualType(TypedObject targetTypedObject) {
            return targetTypedObject.actualType;
        }
    }

    public static class PolymorphicAdapter<T extends TypedObject> implements JsonSerializer<T>, JsonDeserializer<T> {
        /**
         * Private, so only JsonUtils can create adapters.
         */
        private PolymorphicAdapter() {
        }

        public JsonElement serializeTyped(T src, Type typeOfSrc, JsonSerializationContext context) {
            String actualType = TypedObject.getActualType(src);
            Class<? extends TypedObject> actualClass;
            try {
                // Resolves the concrete class from the stored name. An unknown name logs a warning
                // and returns null.
                actualClass = (Class<? extends TypedObject>) Class.forName(actualType);
            } catch (ClassNotFoundException classNotFoundException) {
                HMSLog.w(TAG, "un expect class:" + actualType);
                return null;
            }
            if (actualClass.equals(typeOfSrc)) {
                // When the concrete class is the declared type, a plain Gson without this adapter
                // is used. Going back through the context would send the call to this adapter
                // again.
                return new Gson().toJsonTree(src, actualClass);
            }
            // For a subclass, serializing with the runtime class writes the subclass's own fields,
            // not just the declared type's.
            return context.serialize(src, actualClass);
        }

        // CHECKSTYLE:OFF
        public T deserializeTyped(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            JsonPrimitive jsonPrimitive = null;
            jsonPrimitive = (JsonPrimitive) jsonObject.get("actualType");
            String type = jsonPrimitive.getAsString();
            Class<T> actualClass;
            Class<?> candidateClass;
            try {
                // Passing false loads the class without running its static initializers before the
                // type checks below.
                candidateClass = Class.forName(type, false, PolymorphicAdapter.class.getClassLoader());
            } catch (ClassNotFoundException classNotFoundException) {
                HMSLog.w(TAG, "un expect class:" + type);
                return null;
            }
            // A parameterized target type is not a Class, so TypedObject is used as the bound
            // instead. Example: asking for Base.class with actualType naming Sub, where Sub
            // extends Base, passes both checks. A name that points to a class outside TypedObject
            // or Base returns null.
            Class<?> baseClass = typeOfT instanceof Class ? (Class<?>) typeOfT : TypedObject.class;
            if (!TypedObject.class.isAssignableFrom(candidateClass) || !baseClass.isAssignableFrom(candidateClass)) {
                HMSLog.w(TAG, "un expect class:" + type);
                return null;
            }
            actualClass = (Class<T>) candidateClass;
            if (actualClass.equals(typeOfT)) {
                // Uses a plain Gson when the types are equal, to avoid re-entering this adapter;
                // otherwise the context decodes with the subclass.
                return new Gson().fromJson(jsonObject, actualClass);
            }
            return (T) context.deserialize(jsonObject, actualClass);
        }

        @Override
        public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeTyped(src, typeOfSrc, context);
        }

        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
            return deserializeTyped(json, typeOfT, context);
        }

        // CHECKSTYLE:ON
    }
}
