/*
 * Checked exception that carries an error type and an error-code string, with no message.
 */
package unnamed;

public class ErrorCodeException extends Exception {
    public ErrorCodes.ErrorType type;
    public String errorCode;

    public ErrorCodeException(ErrorCodes.ErrorType type, String errorCode){
        this.type = type;
        this.errorCode = errorCode;
    }
}
