package unnamed;

public class CookieFormatException extends CookieException {
    /**
     * Creates a new CookieFormatException with the given message.
     *
     * @param message the message
     */
    public CookieFormatException(String message) {
        // Every instance carries the fixed code 1022, passed to CookieException.
        super(1022L, message);
    }
}
