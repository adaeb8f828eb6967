package unnamed;

import com.huawei.hms.hbm.HbmLogger;
import com.huawei.hms.hbm.utils.HbmLog;

/**
 * Readies the HBM kit SDK before it is initialised: its debug and verbose lines, which HbmLog only
 * hands to a pluggable logger, go to the app's log.
 */
public final class SdkEnvironment {
    private SdkEnvironment() {
    }

    public static void prepare() {
        HbmLog.setIHbmLog(new HbmLogger() {
            @Override
            public void logVerbose(String tag, String logMessage) {
                HiSearchLog.verbose(tag, logMessage);
            }

            @Override
            public void logDebug(String tag, String logMessage) {
                HiSearchLog.logDebug(tag, logMessage);
            }

            // HbmLog writes info, warn and error lines to logcat itself.
            @Override
            public void logInfo(String tag, String logMessage) {
            }

            @Override
            public void logWarn(String tag, String logMessage) {
            }

            @Override
            public void logError(String tag, String logMessage) {
            }
        });
    }
}
