package unnamed;

/**
 * Unchecked exception that carries only a message string.
 */
public class SearchRuntimeException extends RuntimeException {
    public static final long serialVersionUID = -807376894967203574L;

    public SearchRuntimeException(String msg) {
        super(msg);
    }
}
