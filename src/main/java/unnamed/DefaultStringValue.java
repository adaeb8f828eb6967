package unnamed;

/**
 * Adds no state; both constructors only pass through to InternalRuntimeException.
 */
public class DefaultStringValue extends InternalRuntimeException {
    /**
     * Create InternalRuntimeException with no detail message.
     */
    public DefaultStringValue() {
        super();
    }

    /**
     * Create InternalRuntimeException with a detail message.
     *
     * @param s The detail message.
     */
    public DefaultStringValue(String s) {
        super(s);
    }
}
