/*
 * A DefaultStringValue built only from a reason string.
 */
package unnamed;

public class NamedError extends DefaultStringValue {
    public NamedError(String reason) {
        super(reason);
    }
}
