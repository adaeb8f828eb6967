package unnamed;

/**
 * Kinds of failure of a news request.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public enum ErrorType {
        /** The server answered with an error code or an unusable body. */
        RESPONSE_ERROR,
        /** The answer held no news. */
        NO_DATA
    }
}
