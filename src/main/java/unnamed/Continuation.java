package unnamed;

/**
 * Interface representing a continuation after a suspension point that returns a value.
 */
public interface Continuation<T> {
    /**
     * Returns component locator
     */
    public ComponentLocator getContext();

    /**
     * Resumes the execution of the corresponding coroutine, passing the given result as
     * the return value of the last suspension point.
     */
    public void resumeWith(Object result);

}
