package unnamed;

/**
 * Service Exception
 *
 */
public class ServiceException extends BaseException2 {
    /**
     * Serial ID
     */
    public static final long serialVersionUID = -6794031905674764776L;

    /**
     * ServiceException
     */
    public ServiceException() {
    }

    /**
     * Constructs a {@code ServiceException} with the specified detailed message.
     *
     * @param message the detail message
     */
    public ServiceException(String message) {
        super(message);
    }

    /**
     * Constructs a {@code ServiceException} with the specified detailed message
     * and cause.
     *
     * <p> Note that the detailed message associated with {@code cause} is
     * <i>not</i> automatically incorporated into this exception's detailed
     * message.
     *
     * @param message the detail message
     * @param cause the cause, which is saved for later retrieval by the
     *        {@link #getCause()} method.  (A null value is permitted, and indicates
     *        that the cause is nonexistent or unknown.)
     */
    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The service's error code that came with the message. */
    public int code;

    public ServiceException(String message, int code) {
        super(message);
        this.code = code;
    }
}
