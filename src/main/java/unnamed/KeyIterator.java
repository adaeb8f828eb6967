package unnamed;

import java.util.Iterator;

/**
 * An iterator over the keys of a key-value collection.
 *
 * @param <K> The type of the key
 * @param <V> The type of the value
 *
 */
public interface KeyIterator<K, V> extends Iterator<K> {
}
