package unnamed;

/**
 * Ties a wire message class to its type number; created once per class in its static block.
 */
public abstract class TypeTag {
    public final Class<?> type;
    public final int tagNumber;

    protected TypeTag(Class<?> type, int tagNumber) {
        this.type = type;
        this.tagNumber = tagNumber;
    }
}
