package unnamed;

/**
 * Called when the user asks to try again (e.g. from the network dialog).
 */
public interface RetryCallback {
    void onRetry();
}
