/*
 * Names SortedKeyValueMap under the same key and value types, adding no members.
 */
package unnamed;

public interface KeyValueStore<K, V> extends SortedKeyValueMap<K, V> {
}
