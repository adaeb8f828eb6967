package unnamed;

/**
 * Marker joined with KeyIterator by KeyedMap; K is the key type.
 */
public interface KeyContainer<K> {
}
