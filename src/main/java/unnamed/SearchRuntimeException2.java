/*
 * ServiceException subclass whose constructors pass no message, a message, or a message and cause
 * straight to the superclass.
 */
package unnamed;

public class SearchRuntimeException2 extends ServiceException {
    public static final long serialVersionUID = -4834003835215460648L;

    public SearchRuntimeException2() {
        super();
    }

    public SearchRuntimeException2(String errMessage) {
        super(errMessage);
    }

    public SearchRuntimeException2(String errMessage, Throwable cause) {
        super(errMessage, cause);
    }
}
