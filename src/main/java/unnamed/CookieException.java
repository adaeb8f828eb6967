package unnamed;

/**
 * A failure that carries a numeric error code next to its message.
 */
public class CookieException extends Exception {
    public final long code;

    public CookieException(long code, String message) {
        super(message);
        this.code = code;
    }
}
