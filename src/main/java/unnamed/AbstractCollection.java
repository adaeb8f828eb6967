package unnamed;

/**
 * A read-only collection whose size comes from getSize().
 */
public abstract class AbstractCollection<E> extends java.util.AbstractCollection<E> {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
