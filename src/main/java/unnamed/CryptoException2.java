package unnamed;

/**
 * This class represents a generic exception class.
 *
 */

public class CryptoException2 extends HttpProtocolException {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds of this class.
     */
    public static final long serialVersionUID = 6830063487001091803L;

    public CryptoException2() {
        super();
    }

    /**
     * @param msg Displays the message of exception
     */
    public CryptoException2(String msg) {
        super(msg);
    }

    /**
     * @param msg Message of exception
     * @param throwable Throwable Message
     */
    public CryptoException2(String msg, Throwable throwable) {
        // Passes the cause up so the exception chain is kept.
        super(msg, throwable);
    }
}
