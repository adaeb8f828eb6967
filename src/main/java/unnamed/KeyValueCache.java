/*
 * Extends KeyValue with the same type parameters, adding no members.
 */
package unnamed;

public interface KeyValueCache<K, V> extends KeyValue<K,V> {
}
