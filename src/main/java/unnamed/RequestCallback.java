package unnamed;

/**
 * Callback for an HttpCall: onSuccess receives the AdResult and onFailure receives the error.
 */
public interface RequestCallback<T> {
    void onSuccess(HttpCall<T> call, AdResult<T> response);
    void onFailure(HttpCall<T> call, Throwable t);
}
