/*
 * Unchecked exception that may carry a message, so it can be thrown from any method without a
 * throws clause.
 */
package unnamed;

/**
 * 运行时异常
 *
 */
public class AppRuntimeException extends RuntimeException {

    public static final long serialVersionUID = -7288819855864183578L;

    /**
     * Constructor.
     */
    public AppRuntimeException() {

    }

    /**
     * Constructor.
     *
     * @param message message
     */
    public AppRuntimeException(String message) {
        super(message);
    }
}
