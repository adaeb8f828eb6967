/*
 * Unchecked exception for hot search failures, offering the usual message and cause constructor
 * forms.
 */
package unnamed;

public final class HotSearchException extends RuntimeException {
    public HotSearchException() {
    }

    public HotSearchException(String message) {
        super(message);
    }

    public HotSearchException(String message, Throwable cause) {
        super(message, cause);
    }

    public HotSearchException(Throwable cause) {
        super(cause);
    }
}
