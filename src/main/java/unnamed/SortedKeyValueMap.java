package unnamed;

import java.util.SortedMap;

/**
 * Joins the SortedMap contract with KeyValueMapping; it adds no members of its own.
 */
public interface SortedKeyValueMap<K, V>
        extends SortedMap<K, V>, KeyValueMapping<K, V> {

}
