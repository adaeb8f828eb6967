package unnamed;

import android.text.TextUtils;

/**
 * Reports a click to the third-party click-monitor address a card carries. Monitoring is analytics:
 * here it is only logged, nothing is sent.
 */
public final class ClickMonitor {
    private ClickMonitor() {
    }

    public static void report(String monitorUrl) {
        if (!TextUtils.isEmpty(monitorUrl)) {
            Logger.info("ClickMonitor", "click monitored");
        }
    }
}
