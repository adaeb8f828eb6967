package unnamed;

import com.huawei.search.utils.UiUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells registered callbacks, by key, when the navigation bar is hidden or shown again.
 */
public final class NavigationManager {
    private static final NavigationManager INSTANCE = new NavigationManager();

    private final Map<String, NavigationChangeCallback> callbacks = new ConcurrentHashMap<>();
    private Boolean lastHidden;

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    /** A null callback unregisters the key. */
    public void registerCallback(String key, NavigationChangeCallback callback) {
        if (callback == null) {
            callbacks.remove(key);
        } else {
            callbacks.put(key, callback);
        }
    }

    public synchronized void resetState() {
        lastHidden = null;
    }

    /** Reads the bar state and notifies every callback when it differs from the last one read. */
    public synchronized void refreshState() {
        boolean hidden = !UiUtil.isNavBarShown();
        if (lastHidden != null && lastHidden == hidden) {
            return;
        }
        lastHidden = hidden;
        for (NavigationChangeCallback callback : callbacks.values()) {
            callback.onChanged(hidden);
        }
    }

    /** Told whether the navigation bar is now hidden. */
    public interface NavigationChangeCallback {
        void onChanged(boolean isHide);
    }
}
