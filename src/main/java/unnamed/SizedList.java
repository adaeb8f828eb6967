package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * List whose size and index removal are delegated to {@link #getSize()} and {@link #removeAt(int)}.
 */
public abstract class SizedList<E>
        extends AbstractList<E> implements List<E>, ValueSource {

    /**
     * remove(int) and size() are final, so subclasses supply removeAt and getSize instead.
     */
    public abstract int getSize();

    @Override
    public final E remove(int index) {
        return removeAt(index);
    }

    public abstract E removeAt(int index);

    @Override
    public final int size() {
        return getSize();
    }
}
