package unnamed;

import android.util.Log;

/**
 * Tag-and-message logger of the ads modules: the app's Logger under another name.
 */
public class Logger6 extends Logger {
    public static boolean isDebugEnabled() {
        return Log.isLoggable("Logger6", Log.DEBUG);
    }

    public static void warnFormat(String tag, String format, Object... args) {
        warn(tag, format, args);
    }
}
