package unnamed;

import java.io.Serializable;

import kotlin.Lazy;

/**
 * An implementation of {@link Lazy} that was already initialized and holds the value.
 */
public final class ImmediateLazy<T> implements Lazy<T>, Serializable {

    public final T value;

    public ImmediateLazy(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    /**
     * Always true, because the value is fixed at construction, possibly as null.
     */
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        // A null value prints as "null".
        return String.valueOf(getValue());
    }
}
