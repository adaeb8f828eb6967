/*
 * Converts values between org.json structures and Quack JavaScript objects. unwrapJavaScript
 * coerces a JavaScriptObject through its own QuackContext into a JavaScriptArray or a
 * JsonObjectWrapper, depending on isArray. wrapJson turns a JSONObject into a JsonObjectWrapper
 * and a JSONArray into a JavaScriptArray whose elements are wrapped recursively. Any other value
 * passes through unchanged.
 */
package unnamed;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON与JavaScript对象之间转换的辅助类
 * 支持嵌套的JSONObject和JSONArray
 */
public final class JsonBridge {
    /**
     * 将JavaScript对象/数组转换为对应的Java包装对象，其他对象原样返回
     */
    public static Object unwrapJavaScript(final Object value) {
        if (value instanceof JavaScriptObject) {
            final JavaScriptObject jsObject = (JavaScriptObject) value;
            final QuackContext quackContext = jsObject.quackContext;
            return jsObject.isArray()
                ? quackContext.coerceJavaScriptToJava(JavaScriptArray.class, jsObject)
                : quackContext.coerceJavaScriptToJava(JsonObjectWrapper.class, jsObject);
        }
        return value;
    }

    /**
     * 递归包装JSONObject/JSONArray，其他对象原样返回
     */
    public static Object wrapJson(final Object value) {
        if (value instanceof JSONObject) {
            return new JsonObjectWrapper((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JavaScriptArray array = new JavaScriptArray();
            JSONArray json = (JSONArray) value;
            for (int i = 0 ; i < json.length(); i++) {
                try {
                    // A JSONException on an element skips that element, so the result can be
                    // shorter than the source and later indices shift down.
                    array.add(wrapJson(json.get(i)));
                } catch (final JSONException ignored) {
                }
            }
            return array;
        }
        return value;
    }

}
