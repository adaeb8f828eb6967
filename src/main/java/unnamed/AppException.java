/*
 * Application exception that carries only a message, passed to ApiException2.
 */
package unnamed;

public class AppException extends ApiException2 {

    public AppException(final String message) {
        super(message);
    }

}
