package unnamed;

/**
 * Hex text could not be read.
 */
public class HexDecodeException extends IllegalStateException {
    public HexDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
