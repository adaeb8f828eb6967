package unnamed;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes an event (a crash record) as JSON, one key per field.
 */
public class EventJsonWriter {
    private final Object event;

    public EventJsonWriter(Object event) {
        this.event = event;
    }

    public JSONObject toJson() throws JSONException {
        return event == null ? new JSONObject() : new JSONObject(new Gson().toJson(event));
    }
}
