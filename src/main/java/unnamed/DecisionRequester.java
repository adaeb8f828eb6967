package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Requests of the device's decision service. That service belongs to the system image and is not
 * reachable from this build, so no request gets an answer: the callback hears onTimeout once the
 * timeout has passed, and the caller falls back to its defaults.
 */
public class DecisionRequester {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void request(String function, Map<String, Object> params, DecisionCallback callback, long timeoutMs) {
        if (callback != null) {
            HANDLER.postDelayed(callback::onTimeout, timeoutMs);
        }
    }
}
