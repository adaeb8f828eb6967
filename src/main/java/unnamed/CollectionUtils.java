package unnamed;

import java.util.Collection;

/**
 * Collection checks: CollectionUtils2 under another name.
 */
public class CollectionUtils extends CollectionUtils2 {
    public static boolean isEmptyList(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The valid indices of the collection, 0 to size - 1. */
    public static IntRange2 indices(Collection<?> collection) {
        return new IntRange2(0, collection.size() - 1);
    }
}
