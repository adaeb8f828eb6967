package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

/**
 * Maps a JSON object onto a bean by field names; null when it does not fit.
 */
public class JsonMapper {
    private static final Gson GSON = new Gson();

    public static Object parse(JSONObject jsonObject, Class<?> type) {
        if (jsonObject == null) {
            return null;
        }
        try {
            return GSON.fromJson(jsonObject.toString(), type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
