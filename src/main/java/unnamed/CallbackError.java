package unnamed;

/**
 * Error handed to ResultCallback2.onFailure.
 */
public class CallbackError {
}
