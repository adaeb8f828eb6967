package unnamed;

import android.content.Context;

/**
 * Binding to the device's decision service. That system service is not present here, so nothing
 * is bound and the call answers false.
 */
public class DecisionServiceHelper {
    public static boolean bindService(Context context) {
        HiSearchLog.logInfo("DecisionServiceHelper", "decision service not available");
        return false;
    }
}
