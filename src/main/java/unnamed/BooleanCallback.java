package unnamed;

/**
 * Receives a yes/no answer.
 *
 * @param <T> kept for callers that name the answer's boxed type
 */
public interface BooleanCallback<T> {
    void onResult(boolean result);
}
