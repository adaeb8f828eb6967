package unnamed;

/**
 * Holds the marker for a callable reference that is bound to no receiver.
 */
public final class ReceiverHolder {
    public static final Object NO_RECEIVER = new ReceiverHolder();

    private ReceiverHolder() {
    }
}
