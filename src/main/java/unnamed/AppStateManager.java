/*
 * Lazily builds one shared AppStateManager on the first getInstance call; its initialized flag
 * starts false.
 */
package unnamed;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Lazily created singleton holding app state.
 */
public class AppStateManager {
    public static volatile AppStateManager instance;
    public AtomicBoolean initialized;

    public AppStateManager() {
        new HashSet<>();
        initialized = new AtomicBoolean(false);
        new AtomicLong(0L);
    }

    /**
     * get instance
     *
     * @return AppStateManager
     */
    public static AppStateManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance is set, the
        // inner check stops two racing threads from both creating one, and volatile publishes the
        // finished object.
        if (instance == null) {
            synchronized (AppStateManager.class) {
                if (instance == null) {
                    instance = new AppStateManager();
                }
            }
        }
        return instance;
    }
}
