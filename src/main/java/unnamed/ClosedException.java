package unnamed;

/**
 * Use of a connection session after it was closed or its pool entry invalidated.
 */
public class ClosedException extends IllegalStateException {
    public ClosedException() {
        super("Connection is closed");
    }
}
