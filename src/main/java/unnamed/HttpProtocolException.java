/*
 * Signals HTTP protocol errors, with constructors for no details, a message, or a message and a
 * cause, each passed to BaseException2.
 */
package unnamed;

/**
 * http 协议异常
 */
public class HttpProtocolException extends BaseException2 {
    public static final long serialVersionUID = 4418824536372559326L;

    public HttpProtocolException() {
        super();
    }

    public HttpProtocolException(final String message) {
        super(message);
    }

    public HttpProtocolException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
