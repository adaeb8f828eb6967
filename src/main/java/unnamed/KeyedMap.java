/*
 * Combines key iteration and key containment into one generic map-like interface.
 */
package unnamed;

public interface KeyedMap<K, V> extends KeyIterator<K, V>, KeyContainer<K> {
}
