/*
 * Process-wide map of complaint configs by key, made concurrent so pages on different threads can
 * put and remove entries. Null keys and null configs are skipped, since ConcurrentHashMap rejects
 * them.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The complaint configs waiting for their complaint page, by key.
 */
public class ComplaintRepository {
    private static final ComplaintRepository INSTANCE = new ComplaintRepository();
    private final Map<Object, ComplaintConfig> configs = new ConcurrentHashMap<>();

    public static ComplaintRepository getInstance() {
        return INSTANCE;
    }

    public void putConfig(String key, ComplaintConfig config) {
        if (key != null && config != null) {
            configs.put(key, config);
        }
    }

    /**
     * This is the live map, not a copy, so changes made through it change the repository.
     */
    public Map<Object, ComplaintConfig> getConfigMap() {
        return configs;
    }

    public ComplaintConfig removeConfig(String key) {
        return key == null ? null : configs.remove(key);
    }
}
