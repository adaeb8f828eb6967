package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide map from key to string list. Every read and write holds LOCK.
 */
public abstract class StringListCache {
    public static final byte LOCK[] = new byte[0];
    public static Map<String, List<String>> CACHE = new HashMap<>();

    /**
     * Obtains a list of locally cached strings
     *
     * @param key cache key
     * @return Locally cached string list
     */
    public static List<String> get(String key) {
        synchronized(LOCK) {
            // An empty key, an empty cache, a missing key and a stored null value all give null.
            // The stored list itself is returned, so callers' changes to it show in the cache.
            if (TextUtils.isEmpty(key) || CollectionUtils3.isEmpty(CACHE)) {
                return null;
            }

            if (CACHE.containsKey(key)) {
                return CACHE.get(key);
            }
            return null;
        }
    }

    /**
     * Stores a string list to local cache
     *
     * @param key cache key
     */
    public static void put(String key, List<String> value) {
        synchronized(LOCK) {
            // Entries with an empty key are dropped. A null value is stored as given.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            CACHE.put(key, value);
        }
    }
}
