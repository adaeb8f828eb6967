package com.huawei.hms.searchopenness.seadhub.log;

import android.util.Log;

import com.huawei.secure.android.common.util.LogsUtil;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The class of the log interface.
 */
public class Logger {
    /**
     * TAG
     */
    public static final String TAG = "seadHub";

    // is supper log
    public static final boolean IS_HWLOG = isHWLog();

    public static final boolean IS_LOG = true;

    // is supper v log
    public static final boolean IS_LOG_V = true;

    // is supper d log
    public static final boolean IS_LOG_D = true;

    // is supper i log
    public static final boolean IS_LOG_I = true;

    // is supper w log
    public static final boolean IS_LOG_W = true;

    // is supper e log
    public static final boolean IS_LOG_E = true;

    /**
     * These are computed once when the class loads. Later changes to the log property take effect
     * only if these public fields are reassigned.
     */
    public static boolean debugLogEnable = IS_HWLOG || Log.isLoggable(TAG, Log.DEBUG);

    public static boolean infoLogEnable = IS_HWLOG || Log.isLoggable(TAG, Log.INFO);

    public static boolean warnLogEnable = IS_HWLOG || Log.isLoggable(TAG, Log.WARN);

    public static boolean verboseLogEnable = IS_HWLOG || Log.isLoggable(TAG, Log.VERBOSE);

    public static boolean errorLogEnable = IS_HWLOG || Log.isLoggable(TAG, Log.ERROR);

    public static StringBuilder logStringBuilder = null;

    /**
     * Reads a static boolean HWLog from android.util.Log by reflection. Where the field does not
     * exist, this returns false. When it is true, every level below is enabled whatever isLoggable
     * says.
     */
    public static boolean isHWLog() {
        Field field;
        try {
            field = Log.class.getDeclaredField("HWLog");
            return field.getBoolean(null);
        } catch (NoSuchFieldException e) {
            LogsUtil.e(TAG, "[getHWLog]: " + e.toString());
        } catch (IllegalArgumentException e) {
            LogsUtil.e(TAG, "[getHWLog]: " + e.toString());
        } catch (IllegalAccessException e) {
            LogsUtil.e(TAG, "[getHWLog]: " + e.toString());
        }
        return false;
    }

    /**
     * d method of the log.
     * @param tag tag
     * @param msg msg
     */
    public static void d(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (IS_LOG_D && debugLogEnable) {
            // All output goes under the single TAG, and the caller's tag becomes a prefix. For
            // example, d("Card", "ok") logs "Card: ok". Locale.ROOT keeps the formatting
            // independent of the device locale.
            LogsUtil.d(TAG, String.format(Locale.ROOT, "%s: %s", tag, msg));
        }
    }

    /**
     * dp method of the log.
     * @param tag tag
     * @param formatStr formatStr
     * @param arg arg
     */
    public static void dp(String tag, String formatStr, String arg) {
        if (tag == null || formatStr == null || arg == null) {
            return;
        }
        if (IS_LOG_D && debugLogEnable) {
            // The tag and formatStr are joined, with a trailing space, into the format text; arg
            // is passed to LogsUtil separately.
            LogsUtil.d(TAG, String.format(Locale.ROOT, "%s: %s ", tag, formatStr), arg);
        }
    }

    /**
     * e method of the log.
     * @param tag tag
     * @param msg msg
     */
    public static void e(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (IS_LOG_E && errorLogEnable) {
            LogsUtil.e(TAG, String.format(Locale.ROOT, "%s: %s", tag, msg));
        }
    }

    /**
     * e method of the log.
     * @param tag tag
     * @param desc desc
     * @param params params
     */
    public static void e(String tag, String desc, String... params) {
        if (tag == null || desc == null || params == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Output is desc followed by the params in brackets. For example, e("T", "fail", "a", "b")
        // logs "T: fail[a, b]".
        stringBuilder.append(desc).append("[");
        for (int i = 0; i < params.length - 1; i++) {
            stringBuilder.append(params[i]).append(", ");
        }
        if (params.length > 0) {
            stringBuilder.append(params[params.length - 1]);
        }
        stringBuilder.append("]");
        e(tag, stringBuilder.toString());
    }

    /**
     * e method of the log.
     * @param tag tag
     * @param formatStr formatStr
     * @param arg arg
     */
    public static void ep(String tag, String formatStr, String arg) {
        if (tag == null || formatStr == null || arg == null) {
            return;
        }
        // Unlike e, this checks only IS_LOG_E and not errorLogEnable, so it logs even when
        // isLoggable reports ERROR off.
        if (IS_LOG_E) {
            LogsUtil.e(TAG, String.format(Locale.ROOT, "%s: %s ", tag, formatStr), arg);
        }
    }

    /**
     * e method of the log.
     * @param tag tag
     * @param desc desc
     * @param params params
     */
    public static void ep(String tag, String desc, String... params) {
        // An empty params array returns here, because the last element is always needed as arg.
        if (tag == null || desc == null || params == null || params.length < 1) {
            return;
        }
        // The last param becomes arg and the earlier ones are bracketed into the text. For
        // example, ep("T", "x", "a", "b", "c") gives "x[a, b]" with arg "c", and a single param
        // gives "x[]".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = 0; i < params.length - 1; i++) {
            stringBuilder.append(params[i]);
            if (i != params.length - 2) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        ep(tag, desc + stringBuilder.toString(), params[params.length - 1]);
    }

    /**
     * get log method of the log.
     *
     * @return log
     */
    public static synchronized StringBuilder getLog() {
        // Returns the shared builder itself, not a copy, and creates it under the class lock on
        // first use.
        if (logStringBuilder == null) {
            logStringBuilder = new StringBuilder();
        }
        return logStringBuilder;
    }

    /**
     * i method of the log.
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (IS_LOG_I && infoLogEnable) {
            LogsUtil.i(TAG, String.format(Locale.ROOT, "%s: %s", tag, msg));
        }
    }

    /**
     * set log method of the log.
     * @param message message
     */
    public static synchronized void setLog(String message) {
        if (logStringBuilder == null) {
            logStringBuilder = new StringBuilder();
        }
        // Every message is preceded by a newline, so the buffer starts with "\n".
        logStringBuilder.append("\n").append(message);
    }

    /**
     * v method of the log.
     * @param tag tag
     * @param msg msg
     */
    public static void v(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (IS_LOG_V && verboseLogEnable) {
            // Verbose output goes straight to android.util.Log rather than LogsUtil.
            Log.v(TAG, String.format(Locale.ROOT, "%s: %s", tag, msg));
        }
    }

    /**
     * w method of the log.
     * @param tag tag
     * @param msg msg
     */
    public static void w(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (IS_LOG_W && warnLogEnable) {
            LogsUtil.w(TAG, String.format(Locale.ROOT, "%s: %s", tag, msg));
        }
    }

    /**
     * w method of the log.
     * @param tag tag
     * @param msg msg
     * @param throwable throwable to log
     */
    public static void w(String tag, String msg, Throwable throwable) {
        if (tag == null || msg == null) {
            return;
        }
        if (IS_LOG_W && warnLogEnable) {
            LogsUtil.w(TAG, String.format(Locale.ROOT, "%s: %s", tag, msg), throwable);
        }
    }
}
