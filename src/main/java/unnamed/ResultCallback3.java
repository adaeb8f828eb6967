package unnamed;

/**
 * Receives the result of a launched flow (login, protocol, permission...) or of a data change.
 *
 * @param <T> result type
 */
public interface ResultCallback3<T> {
    void onResult(T result);
}
