package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum HashMapSupplier implements ThrowingSupplier<Map<Object, Object>> {
    INSTANCE;

    /**
     * The raw cast lets the one stateless instance serve any key and value types.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> ThrowingSupplier<Map<K, V>> asSupplier() {
        return (ThrowingSupplier) INSTANCE;
    }

    /**
     * Every call returns a new empty map, never a shared one.
     */
    @Override
    public Map<Object, Object> get() {
        return new HashMap<>();
    }
}
