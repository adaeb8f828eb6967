/*
 * Keeps a String-to-Object map in a static field shared by every instance and created on the first
 * put; empty keys are ignored on put and read back as null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ObjectCache {
    public static volatile Map<String, Object> cache;

    public Object getValue(String key) {
        if (cache == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return cache.get(key);
    }

    public void putValue(String key, Object value) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cache.put(key, value);
    }
}
