package unnamed;

public final class InvalidStateException extends IllegalStateException {
    /**
     * A fixed serial version keeps serialized instances readable across builds.
     */
    public static final long serialVersionUID = 1644750035281290266L;

    /**
     * Creates an {@link InvalidStateException} using the given error message.
     * @param message 详细消息
     */
    public InvalidStateException(String message) {
        super(message);
    }

}
