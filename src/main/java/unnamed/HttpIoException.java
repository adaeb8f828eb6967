package unnamed;

import java.io.IOException;

public class HttpIoException extends IOException {
    public static final long serialVersionUID = -5596590843227115865L;

    /**
     * Creates an exception without a detail message.
     */
    public HttpIoException() {
        super();
    }

    /**
     * Creates an exception with a detail message.
     *
     * @param message the detail message
     */
    public HttpIoException(String message) {
        super(message);
    }

    /**
     * Creates an exception with a detail message
     * and a cause.
     *
     * @param message the detail message
     * @param cause   the cause
     */
    public HttpIoException(String message, Throwable cause) {
        // The cause is set through initCause, which may be called only once, so it cannot be
        // replaced later.
        super(message);
        initCause(cause);
    }

    /**
     * Creates an exception with a cause.
     *
     * @param cause   the cause
     */
    public HttpIoException(Throwable cause) {
        // The message stays null here, unlike IOException(Throwable), which takes its message from
        // the cause.
        super();
        initCause(cause);
    }
}
