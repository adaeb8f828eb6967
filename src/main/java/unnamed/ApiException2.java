/*
 * Checked exception for network callback failures that carries an integer error code with the
 * message; toString renders both as "[errorCode:<code> message:<message>]".
 */
package unnamed;

/**
 * 请求网络回调的异常
 *
 */
public class ApiException2 extends Exception {
    /**
     * error code
     */
    public final int errorCode;

    public ApiException2(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ApiException2(String message) {
        super(message);
        // The message-only constructor always records the fixed code 100001.
        this.errorCode = 100001;
    }

    @Override
    public String toString() {
        return "[errorCode:" + errorCode + " message:" + getMessage() + "]";
    }


    public int getErrorCode() {
        return this.errorCode;
    }
}
