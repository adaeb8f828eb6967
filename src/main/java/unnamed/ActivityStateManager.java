package unnamed;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the activities registered while a feature is disabled, without holding them alive.
 */
public final class ActivityStateManager {
    private static final ActivityStateManager INSTANCE = new ActivityStateManager();

    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static ActivityStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        activities.add(activity);
    }
}
