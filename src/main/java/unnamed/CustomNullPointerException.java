/*
 * A NullPointerException subtype offering the no-argument and message constructors.
 */
package unnamed;

public class CustomNullPointerException extends NullPointerException {
    public CustomNullPointerException() {
        super();
    }

    public CustomNullPointerException(String detailMessage) {
        super(detailMessage);
    }
}
