package unnamed;

/**
 * Like a supplier, but get may throw any Throwable, checked exceptions included.
 */
@FunctionalInterface
public interface ThrowingSupplier<T> {

    /**
     * Gets the result.
     *
     * @return result
     * @throws Throwable if there is an error.
     */
    T get() throws Throwable;

}
