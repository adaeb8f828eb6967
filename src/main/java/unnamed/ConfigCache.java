/*
 * Process-wide concurrent map of configs by key. ConcurrentHashMap throws NullPointerException
 * when the key or the config is null.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Configs handed between pages under a one-off key. */
public class ConfigCache {
    private static final ConfigCache INSTANCE = new ConfigCache();

    private final Map<String, Object> configs = new ConcurrentHashMap<>();

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object config) {
        configs.put(key, config);
    }
}
