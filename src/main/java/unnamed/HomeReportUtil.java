/*
 * Sends home screen analytics events through ReporterManager, with currentSource shared between
 * calls. reportHomeState records where the home screen came from, and reportKeyedEvent reuses that
 * value as its source until a non-resumed call clears it.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class HomeReportUtil {

    public static String currentSource;

    public static void reportEvent(String type, Uri uri) {
        // Each call reports twice: once under "HomeActivity" and once under type.
        ReporterManager.getInstance().reportEvent7006("HomeActivity", "4", uri);
        ReporterManager.getInstance().reportEvent7006(type, "4", uri);
    }

    public static void reportKeyedEvent(String event, boolean resumed, Object key) {
        if (!resumed) {
            currentSource = null;
            return;
        }

        if (isTrackedKey(event)) {
            // Only the exact strings "dock_key_", "tab_key_" and "top_card_key_" get the key
            // appended; for example "tab_key_" with 3 becomes "tab_key_3".
            event = event + key;
        }

        String source;
        if (TextUtils.isEmpty(currentSource)) {
            source = "other";
        } else {
            source = currentSource;
        }

        ReporterManager.getInstance().reportEvent7006(event, source, (Uri) null);
    }

    public static void reportHomeState(boolean created) {
        currentSource = created ? ServiceRegistry.getLogModule().getLaunchSource() : "resume";
        ReporterManager.getInstance().reportEvent7006("HomeActivity", currentSource, (Uri) null);
    }

    public static boolean isTrackedKey(String value) {
        if ("dock_key_".equals(value)) return true;
        if ("tab_key_".equals(value)) return true;
        return "top_card_key_".equals(value);
    }
}
