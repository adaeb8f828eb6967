/*
 * Token-related failure that carries only a message, as an ApiException2 subtype.
 */
package unnamed;

public class TokenException extends ApiException2 {
    public TokenException(String message) {
        super(message);
    }
}
