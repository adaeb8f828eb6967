package unnamed;

/**
 * Source provider for items.
 */
public interface ItemProvider {
    /**
     * Get the source for the item at the given index.
     *
     * @param item the index
     * @return the source
     */
    ByteSource2 get(int item);
}
