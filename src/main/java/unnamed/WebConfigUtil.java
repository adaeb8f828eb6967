package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Reads per-page web configs: a config (set in AppConfig3's settings under its type) is a JSON
 * object from a URL fragment to the value used on pages whose URL contains that fragment.
 */
public class WebConfigUtil {
    /** The value of the first entry whose key occurs in the url; "" when none does. */
    public static String findConfigForUrl(String url, String type) {
        Object config = AppConfig3.getInstance().getSettings() == null ? null
                : AppConfig3.getInstance().getSettings().getValue(type);
        if (TextUtils.isEmpty(url) || !(config instanceof String) || TextUtils.isEmpty((String) config)) {
            return "";
        }
        try {
            JSONObject entries = JSON.parseObject((String) config);
            for (Map.Entry<String, Object> entry : entries.entrySet()) {
                if (url.contains(entry.getKey()) && entry.getValue() != null) {
                    return entry.getValue().toString();
                }
            }
        } catch (JSONException e) {
            WebViewLog.warn("WebConfigUtil", "config of " + type + " is not a JSON object");
        }
        return "";
    }
}
