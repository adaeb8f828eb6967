package unnamed;

/**
 * Signals that an HTTP exception has occurred.
 *
 */
public class NetworkProtocolException  extends BaseException2 {
    /**
     * The fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    public static final long serialVersionUID = 82685265288806048L;

    /**
     * Creates a new exception with a {@code null} detail message.
     */
    public NetworkProtocolException() {
        // Every constructor delegates to BaseException2 and adds no state of its own.
        super();
    }

    /**
     * Creates a new exception with the specified detail message.
     *
     * @param message
     *            The exception detail message
     */
    public NetworkProtocolException(String message) {
        super(message);
    }

    /**
     * Creates a new exception with the specified detail message and
     * cause.
     *
     * @param message
     *            The exception detail message
     * @param cause
     *            The Throwable that caused this exception, or {@code null} if
     *            the cause is unavailable or unknown
     */
    public NetworkProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
