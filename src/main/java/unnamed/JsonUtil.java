package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON conversion on fastjson. Parse errors come out as com.alibaba.fastjson.JSONException, which
 * the callers catch.
 */
public class JsonUtil {

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    public static String toJsonString(Object value) {
        return JSON.toJSONString(value);
    }

    public static String encode(Object value) {
        return JSON.toJSONString(value);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * Parses into rawType parameterized with typeArgs, e.g. (json, List.class, Item.class) gives a
     * List of Item; with no type arguments it is a plain parse into rawType, and empty text (an
     * unset config) gives a rawType with its defaults.
     */
    public static <T> T parseObject(String json, Class<?> rawType, Class<?>... typeArgs)
            throws org.json.JSONException {
        try {
            if (TextUtils.isEmpty(json) && (typeArgs == null || typeArgs.length == 0)) {
                return fromJson("{}", rawType, typeArgs);
            }
            return fromJson(json, rawType, typeArgs);
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new org.json.JSONException(e.getMessage());
        }
    }

    public static <T> T fromJson(String json, Class<?> rawType, Class<?>... typeArgs) {
        Type type = typeArgs == null || typeArgs.length == 0 ? rawType
                : new ParameterizedTypeImpl(typeArgs, null, rawType);
        return JSON.parseObject(json, type);
    }

    public static <T> T parseGeneric(String json, Class<?> rawType, Class<?>... typeArgs) {
        return fromJson(json, rawType, typeArgs);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> T parseList(String json, Class<?> rawType, Class<?> itemType) {
        return fromJson(json, rawType, itemType);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /** The JSON object in the text, written again in compact form. */
    public static String extractJson(String json) {
        return JSON.parseObject(json).toJSONString();
    }
}
