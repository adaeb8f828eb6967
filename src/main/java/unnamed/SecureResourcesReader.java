/*
 * Reads configuration strings through a ReaderStrategy built from a context and key, and caches
 * each non-null result in a concurrent map. Once a key is cached, later calls return that value
 * without asking the strategy, whatever default they pass.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SecureResourcesReader implements ResourcesReader {

    public final ReaderStrategy reader;
    public final Map<String, String> cache = new ConcurrentHashMap<>();

    public SecureResourcesReader(Context context, String key) {
        reader = new ReaderStrategy(context, key);
    }
    @Override
    public String getString(String configKey, String defaultValue) {
        String tempValue = cache.get(configKey);
        if (tempValue != null) {
            return tempValue;
        }
        String value = reader.get(configKey, defaultValue);
        // Null results are not cached, so the next call for this key asks the strategy again.
        if (value == null) {
            return defaultValue;
        }
        cache.put(configKey, value);
        return value;
    }

    @Override
    public String toString() {
        return "SecurityResourcesReader{" + "mKey=" + ", encrypt=" + true + '}';
    }
}
