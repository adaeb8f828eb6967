/*
 * Signals an invalid argument, passing code 1001 and the caller's message.
 */
package unnamed;

/**
 * 传入的参数不合法
 */
public class InvalidParamException extends ApiException2 {
    public InvalidParamException(String message) {
        super(1001, message);
    }
}
