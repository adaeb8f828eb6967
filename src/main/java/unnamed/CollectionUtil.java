package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collection checks: CollectionUtils2 under another name, with the few checks only its callers use.
 */
public class CollectionUtil extends CollectionUtils2 {
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The item at index, or null when the list is null or the index is out of range. */
    public static <T> T getOrNull(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
