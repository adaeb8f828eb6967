package unnamed;

import android.os.SystemClock;

/**
 * Times one step of a feature (for example the local app search of the comprehensive page) and
 * logs how it ended.
 */
public class Trace {
    private static final String TAG = "Trace";
    private final String feature;
    private final String type;
    private long beginTime;
    private long startTime;

    public Trace(String feature, String type) {
        this.feature = feature;
        this.type = type;
    }

    /** Marks the start of the feature. */
    public void begin() {
        beginTime = SystemClock.elapsedRealtime();
    }

    /** Marks the start of the work itself. */
    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void finish() {
        long now = SystemClock.elapsedRealtime();
        HiSearchLog.logInfo(TAG, "%s/%s finished, cost %d ms (%d ms since begin)", feature, type,
            now - startTime, now - beginTime);
    }

    public void fail(String reason) {
        HiSearchLog.logInfo(TAG, "%s/%s failed after %d ms: %s", feature, type,
            SystemClock.elapsedRealtime() - startTime, reason);
    }
}
