package unnamed;

/**
 * A time expression that could not be turned into a date.
 */
public class TimeParseException extends RuntimeException {
    public TimeParseException(String message) {
        super(message);
    }
}
