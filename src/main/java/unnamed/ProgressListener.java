package unnamed;

/**
 * Counts the bytes a session buffer moves (see ByteCounter); getMetrics() hands it out.
 */
public interface ProgressListener {
}
