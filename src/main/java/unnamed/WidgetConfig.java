/*
 * Keeps per-widget integer settings as a JSON object keyed by widget name, then by setting key.
 * The object is loaded from storage through CacheCleaner at construction, and the whole object is
 * written back after each change.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetConfig {

    public JSONObject config;

    public WidgetConfig() {
        loadConfig();
    }

    public int getWidgetInt(String key, String name) {
        try {
            // A missing widget or key throws JSONException and returns 0, so a stored 0 looks the
            // same as an unset value.
            JSONObject widget = (JSONObject) config.get(name);
            return widget.getInt(key);
        } catch (JSONException jsonException) {
            HiSearchLog.logError("WidgetConfig", "json error");
        }
        return 0;
    }

    public final void loadConfig() {
        try {
            String configString = CacheCleaner.readWidgetConfig();
            // Empty stored text and unparseable text both leave an empty object, so config is
            // non-null once this returns.
            config = TextUtils.isEmpty(configString) ? new JSONObject() : new JSONObject(configString);
        } catch (JSONException jsonException) {
            HiSearchLog.logError("WidgetConfig", "json parser error");
            config = new JSONObject();
        }
    }

    public void removeWidget(String name) {
        if (config.has(name)) {
            config.remove(name);
            HiSearchLog.logVerbose("WidgetConfig", "delete widget index json", new Object[0]);
        }
        // The config is saved even when the widget was not present.
        CacheCleaner.saveWidgetConfig(config.toString());
    }

    public void setWidgetInt(String key, String name, int value) {
        try {
            JSONObject values = null;
            // A widget's entry is created on its first write. After that, the entire config is
            // saved.
            if (config.has(name)) {
                values = config.getJSONObject(name);
            }
            if (values == null) {
                values = new JSONObject();
                config.put(name, values);
            }
            values.put(key, value);
            CacheCleaner.saveWidgetConfig(config.toString());
        } catch (JSONException jsonException) {
            HiSearchLog.logError("WidgetConfig", "json error");
        }
    }
}
