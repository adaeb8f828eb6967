package unnamed;

import java.util.SortedMap;

/**
 * Joins the SortedMap contract with KeyValueMap; it adds no members of its own.
 */
public interface SortedKeyValueMap<K, V>
        extends SortedMap<K, V>, KeyValueMap<K, V> {

}
