package unnamed;

/**
 * Counts cache hits and misses.
 */
public interface MetricsRecorder {
    void recordHit();

    void recordMiss();
}
