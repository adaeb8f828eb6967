/*
 * Exposes a JSONObject's fields by name through FieldAccessor, converting values through
 * JsonBridge in both directions. It also supplies a Quack coercion that builds a wrapper from a
 * JavaScript object by stringifying it and reparsing the text as JSON.
 */
package unnamed;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackCoercion;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectWrapper implements FieldAccessor {
    public static QuackCoercion<JsonObjectWrapper, Object> jsonCoercion = new QuackCoercion<JsonObjectWrapper, Object>() {
        @Override
        public JsonObjectWrapper coerce(Class type, Object object) {
            JavaScriptObject jso = (JavaScriptObject) object;
            try {
                return new JsonObjectWrapper(new JSONObject(jso.stringify()));
            } catch (JSONException e) {
                // If the stringified text does not parse as a JSON object, the coercion yields
                // null instead of throwing.
                return null;
            }
        }
    };

    public JSONObject json;

    public JsonObjectWrapper(JSONObject json) {
        this.json = json;
    }

    @Override
    public Object getFieldValue(String name) {
        try {
            return JsonBridge.wrapJson(json.get(name));
        }
        catch (JSONException e) {
            // JSONObject.get throws for a missing key, so an absent field reads as null.
            return null;
        }
    }

    @Override
    public void setFieldValue(String name, Object value) {
        try {
            json.put(name, JsonBridge.unwrapJavaScript(value));
        }
        catch (JSONException e) {
        }
    }
}
