/*
 * Exception type for news errors, created with or without a message.
 */
package unnamed;

public class NewsException extends BaseException {
    public NewsException() {}

    public NewsException(String message) {
        super(message);
    }

    public static final long serialVersionUID = 1L;
}
