package unnamed;

/**
 * Produces a new value of the same type from value and i.
 */
public interface Reducer<T> {
    T apply(T value, int i);
}
