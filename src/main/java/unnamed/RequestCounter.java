/*
 * Counts hits and misses in two unsynchronized long fields; the constructor ignores both
 * listeners.
 */
package unnamed;

public class RequestCounter implements MetricsRecorder {
    public long hitCount = 0L;

    public long missCount = 0L;

    public RequestCounter(ProgressListener inputListener, ProgressListener outputListener) {
    }

    public void recordHit() {
        this.hitCount++;
    }

    public void recordMiss() {
        this.missCount++;
    }
}
