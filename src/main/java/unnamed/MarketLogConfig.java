package unnamed;

import android.util.Log;

/** Which levels the install-service log writes: those the log tag is set to show. */
public class MarketLogConfig {
    private static final String TAG = "MarketInstallService";

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isInfoEnabled() {
        return Log.isLoggable(TAG, Log.INFO);
    }

    public static boolean isWarnEnabled() {
        return Log.isLoggable(TAG, Log.WARN);
    }
}
