/*
 * Empty generic marker interface over a key type and a value type; it declares no methods.
 */
package unnamed;

public interface KeyValueMapping<K, V> {
}
