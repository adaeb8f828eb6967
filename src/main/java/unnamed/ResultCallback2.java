package unnamed;

/**
 * Callback reporting success with a result, failure with an error, and completion.
 */
public interface ResultCallback2 {
    void onComplete();

    void onFailure(CallbackError error);

    void onSuccess(CallbackResult result);
}
