/*
 * Static logger that writes every message under one library tag, prefixing the caller's tag, and
 * filters each level by flags computed once when the class loads. The HWLog flag, read by
 * reflection from android.util.Log, turns all levels on; otherwise each level follows
 * Log.isLoggable for the library tag. Field initializers run before the static block in textual
 * order, so hwLogEnabled is already known when the level flags are set.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewLog {
    public static String TAG = "webViewLib";
    public static boolean infoEnabled;
    public static boolean warnEnabled;
    public static boolean errorEnabled;
    // Read after TAG is set so that failures are logged under the library tag.
    public static final boolean hwLogEnabled = readHwLogFlag();

    static {
        new AtomicBoolean(false);
        boolean info = true;
        // If the HWLog flag is set, every level is on. Otherwise each level follows Log.isLoggable
        // for TAG.
        if (!hwLogEnabled && !Log.isLoggable(TAG, Log.INFO)) {
            info = false;
        }
        infoEnabled = info;

        boolean warn = true;
        if (!hwLogEnabled && !Log.isLoggable(TAG, Log.WARN)) {
            warn = false;
        }
        warnEnabled = warn;

        boolean error = true;
        if (!hwLogEnabled && !Log.isLoggable(TAG, Log.ERROR)) {
            error = false;
        }
        errorEnabled = error;

        // Only announces the beta state in the log; it changes none of the level flags.
        if (WebLogPropertiesUtil.isSpecialUserType()) {
            Log.i(TAG, "beta log on");
        } else {
            Log.i(TAG, "beta log off");
        }
    }

    public static String formatMessage(String tag, String msg) {
        StringBuffer stringBuffer = new StringBuffer(10);
        // For example formatMessage("Net", "ok") gives "[Net]:ok"; the buffer grows past its
        // initial capacity of 10 as needed.
        return stringBuffer.append("[").append(tag).append("]").append(":").append(msg).toString();
    }

    public static boolean readHwLogFlag() {
        try {
            // HWLog is read as a static field, so getBoolean takes a null instance; a missing or
            // inaccessible field yields false after logging the cause.
            return Log.class.getDeclaredField("HWLog").getBoolean(null);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "[getHWLog]: NoSuchFieldException");
            return false;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "[getHWLog]: IllegalArgumentException");
            return false;
        } catch (IllegalAccessException e) {
            Log.e(TAG, "[getHWLog]: IllegalAccessException");
            return false;
        }
    }

    public static void debug(String tag, String msg) {
        // Debug output is gated by the info flag, and a null tag or message drops the call without
        // logging anything.
        if (!(tag == null || msg == null || !infoEnabled)) {
            Log.d(TAG, formatMessage(tag, msg));
        }
    }

    public static void error(String tag, String msg) {
        if (!(tag == null || msg == null || !errorEnabled)) {
            Log.e(TAG, formatMessage(tag, msg));
        }
    }

    public static void info(String tag, String msg) {
        if (!(tag == null || msg == null || !infoEnabled)) {
            Log.i(TAG, formatMessage(tag, msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (!(tag == null || msg == null || !warnEnabled)) {
            Log.w(TAG, formatMessage(tag, msg));
        }
    }
}
