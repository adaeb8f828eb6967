package unnamed;

/**
 * Result of a form request: the result (null when none) and the form type (0 when none).
 */
public interface FormAcquireCallback<T> {
    void onResult(T result, int formType);
}
