package unnamed;

/**
 * Receives the outcome of a data request: the data, or an error code.
 */
public interface DataHandle<T> {
    void onDone(T data);

    void onError(int errorCode);
}
