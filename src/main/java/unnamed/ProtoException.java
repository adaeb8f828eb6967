/*
 * Exception that carries only a message; a subtype of ApiException2.
 */
package unnamed;

public class ProtoException extends ApiException2{

    public ProtoException(String message) {
        super(message);
    }
}
