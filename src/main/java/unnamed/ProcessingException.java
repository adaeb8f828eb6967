package unnamed;

/**
 * An unchecked exception carrying an error message.
 *
 */
public class ProcessingException extends RuntimeException {

    /**
     * Fixed so serialized instances stay readable; changing it breaks deserializing older ones.
     */
    public static final long serialVersionUID = 8691144829127100066L;

    public ProcessingException(String message) {
        super(message);
    }

}
