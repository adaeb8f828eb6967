/*
 * A lazily created, process-wide single instance holding a timestamp, alongside a static enabled
 * flag that is independent of the instance. getInstance checks without locking and defers creation
 * to ensureInstance. ensureInstance re-checks under the class lock, so concurrent first calls
 * create one object.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

public class SharedState {
    public static SharedState instance;
    public static boolean enabled;

    public long timestamp;

    public SharedState() {
        this.timestamp = 0;

        new MutableLiveData<>();

    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static SharedState getInstance() {
        if (null == instance) {
            ensureInstance();
        }
        return instance;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new SharedState();
        }
    }

    public void recordTime(long time) {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
