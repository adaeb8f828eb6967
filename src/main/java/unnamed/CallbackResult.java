package unnamed;

/**
 * Result handed to ResultCallback2.onSuccess.
 */
public class CallbackResult {
}
