/*
 * Exception that only carries a message, passed straight to ApiException2.
 */
package unnamed;

public class MessageException extends ApiException2 {

    public MessageException(String message) {
        super(message);
    }

}
