package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** org.json access that does not throw. */
public class JsonHelper {
    public static String optString(JSONObject obj, String key) {
        return obj == null ? "" : obj.optString(key);
    }

    public static void putValue(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            Logger.warn("JsonHelper", "put failed: " + key);
        }
    }

    /** The JSON object in the text, or null when the text holds none. */
    public static JSONObject toJsonObject(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
