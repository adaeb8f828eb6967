/*
 * Turns a JSON object string into an Android Bundle. Each top-level key names a value type, and
 * its value is either one object or an array of objects. Each such object holds a "name" plus a
 * "value" (or "#text") that is stored under that name with that type.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * BundleParser, convert to Bundle
 */
public abstract class BundleParser {
    /**
     * parseToBundle
     *
     * @param content content
     * @return content Bundle object
     */
    public static Bundle parseToBundle(String content) {
        Bundle bundle = new Bundle();
        JSONObject parsedObject = JSON.parseObject(content);
        // When parsing yields null, the caller still gets an empty Bundle rather than null.
        if (parsedObject == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> propertyEntry : parsedObject.entrySet()) {
            String title = propertyEntry.getKey();
            Object titleContent = propertyEntry.getValue();
            if (titleContent == null) {
                continue;
            }
            // Entries that are neither arrays nor objects, such as plain strings or numbers, are
            // skipped.
            if (titleContent instanceof JSONArray) {
                // Every array element is expected to be a JSONObject.
                ((JSONArray) titleContent).forEach(
                    params -> putTypedValue(title, bundle, (JSONObject) params));
            } else if (titleContent instanceof JSONObject) {
                putTypedValue(title, bundle, (JSONObject) titleContent);
            }
        }
        return bundle;
    }

    public static void putTypedValue(String title, Bundle bundle, JSONObject content) {
        String key = content.getString("name");
        String bundleContentValue = content.getString("value");
        // "#text" is read only when "value" is absent.
        if (bundleContentValue == null) {
            bundleContentValue = content.getString("#text");
        }
        // Objects missing a name or any value are ignored without error.
        if (key == null || bundleContentValue == null) {
            return;
        }
        // Example: title "int" with {"name":"n","value":"5"} calls putInt("n", 5), while "1.5"
        // would throw NumberFormatException. Any unknown title stores the text as a String.
        switch (title) {
            case "int":
                bundle.putInt(key, Integer.parseInt(bundleContentValue));
                break;
            case "boolean":
                bundle.putBoolean(key, Boolean.parseBoolean(bundleContentValue));
                break;
            default:
                bundle.putString(key, bundleContentValue);
                break;
        }
    }
}
