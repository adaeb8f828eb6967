/*
 * Empty generic interface with key and value type parameters.
 */
package unnamed;

public interface KeyValue<K, V> {
}
