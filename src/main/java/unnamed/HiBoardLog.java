/*
 * Error logging behind a flag that is fixed when the class loads. Logging is on when the HWLog
 * boolean on android.util.Log, read by reflection, is true, or when the prefixed tag is loggable
 * at ERROR level. Each tag gets the prefix, and line breaks in messages are replaced.
 */
package unnamed;

import android.util.Log;

public class HiBoardLog {
    public static final boolean DEBUG = detectHwLog();
    public static String TAG_PREFIX = "HiBoard_";
    public static boolean logEnabled;

    static {
        if (!DEBUG) {
            Log.isLoggable(TAG_PREFIX, 4);
        }
        if (!DEBUG) {
            Log.isLoggable(TAG_PREFIX, 3);
        }
        if (!DEBUG) {
            Log.isLoggable(TAG_PREFIX, 2);
        }
        if (!DEBUG) {
            Log.isLoggable(TAG_PREFIX, 5);
        }
        logEnabled = DEBUG || Log.isLoggable(TAG_PREFIX, Log.ERROR);
    }

    public static String escapeNewlines(String message) {
        // The alternation tries \r\n first, so a CRLF pair becomes one underscore, and a lone \r
        // or \n becomes one each. For example, "a\r\nb\nc" gives "a_b_c".
        return message.replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "_");
    }

    public static void logError(String tag, String msg) {
        if (tag != null && msg != null && logEnabled) {
            Log.e(TAG_PREFIX + tag, escapeNewlines(msg));
        }
    }
    public static boolean detectHwLog() {
        try {
            return Log.class.getDeclaredField("HWLog").getBoolean(null);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            Log.e(TAG_PREFIX, "[getHWLog]: " + e.toString());
            return false;
        }
    }

}
