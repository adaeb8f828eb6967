/*
 * Returns a new empty HashMap on each get from one shared enum instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.rxjava3.functions.Supplier;

public enum HashMapSupplier implements Supplier<Map<Object, Object>> {
    INSTANCE;

    @SuppressWarnings("unchecked")
    public static <K, V> Supplier<Map<K, V>> asSupplier() {
        // This raw cast lets the one instance serve any K and V.
        return (Supplier) INSTANCE;
    }

    @Override
    public Map<Object, Object> get() {
        return new HashMap<>();
    }
}
