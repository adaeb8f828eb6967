package unnamed;

/**
 * Object pool interface.
 */
public interface ObjectPool<T> {
    /**
     * Get an object from the pool.
     *
     * @return the object
     */
    T acquire();

    /**
     * Return an object back into the pool.
     *
     * @param instance the object to release
     * @return true if the object was successfully released
     */
    boolean release(T instance);

    /**
     * The count is passed separately from the array and is not tied to arr.length here.
     */
    void fillFromArray(T[] arr, int size);
}
