package unnamed;

/**
 * Bytes could not be written as hex.
 */
public class HexEncodeException extends IllegalStateException {
    public HexEncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
