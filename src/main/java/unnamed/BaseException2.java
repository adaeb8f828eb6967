/*
 * Checked exception base for network and service errors, with optional message and cause
 * constructors.
 */
package unnamed;

/**
 * Base of the network and service exceptions.
 */
public class BaseException2 extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseException2() {
        super();
    }

    public BaseException2(String message) {
        super(message);
    }

    public BaseException2(String message, Throwable cause) {
        super(message, cause);
    }
}
