package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of local data; cleared when the user withdraws the privacy consent.
 */
public final class LocalDataCache {
    private static final LocalDataCache INSTANCE = new LocalDataCache();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static LocalDataCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        values.clear();
    }
}
