package unnamed;

import android.content.IntentFilter;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.shortvideo.receiver.NavigationChangeReceiver;
import com.huawei.search.utils.UiUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells registered callbacks, by key, when the navigation bar is hidden or shown again.
 */
public final class NavigationManager {
    private static final NavigationManager INSTANCE = new NavigationManager();

    private final Map<String, NavigationChangeCallback> callbacks = new ConcurrentHashMap<>();
    private final NavigationChangeReceiver receiver = new NavigationChangeReceiver();
    private Boolean lastHidden;

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    /** A null callback unregisters the key. The bar's change broadcast is received while any callback is held. */
    public synchronized void registerCallback(String key, NavigationChangeCallback callback) {
        if (callback == null) {
            callbacks.remove(key);
        } else {
            callbacks.put(key, callback);
        }
        boolean listen = !callbacks.isEmpty();
        if (listen != (receiver.listener != null)) {
            receiver.setListener(listen ? this::onStatusChanged : null);
            if (listen) {
                HwSearchApp.getInstance().registerReceiver(receiver, new IntentFilter("com.huawei.navigationbar.statuschange"));
            } else {
                HwSearchApp.getInstance().unregisterReceiver(receiver);
            }
        }
    }

    public synchronized void resetState() {
        lastHidden = null;
    }

    /** Reads the bar state and notifies every callback when it differs from the last one read. */
    public synchronized void refreshState() {
        onStatusChanged(!UiUtil.isNavBarShown());
    }

    private synchronized void onStatusChanged(boolean hidden) {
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
