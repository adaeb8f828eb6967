/*
 * Wraps android.util.Log so that every line goes out under the tag KEY_APP_NAME, or
 * KEY_APP_NAME_BETA for logHi, with the caller's tag folded into the text as "[tag]:msg". The
 * level flags are computed once when the class loads, from a reflective field read, Log.isLoggable
 * or DeviceUtil3. Most core loggers return early on a null tag, a null message or a disabled flag.
 * Most named methods are aliases that join the method name and message with ", " and hand off to
 * those core loggers. logErrorAndReport and logErrorWithMap also pass the error to
 * ReporterManager.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

/**
 * 日志封装类
 *
 */
public class HiSearchLog {

    /**
     * Read by reflection from a static boolean field named HWLog on Log; any lookup failure gives
     * false. When it is true, info, warn, error and debug logging are all on regardless of
     * isLoggable.
     */
    public static final boolean HW_LOG_ENABLE = isHwLogEnabled();

    public static String KEY_APP_NAME = "HiSearch";

    public static String KEY_APP_NAME_BETA = "HiSearchBeta";

    /**
     * These flags are public, non-final and read on every call, so assigning them later changes
     * logging at once.
     */
    public static boolean infoEnabled = HW_LOG_ENABLE || Log.isLoggable(KEY_APP_NAME, Log.INFO);

    public static boolean warnEnabled = HW_LOG_ENABLE || Log.isLoggable(KEY_APP_NAME, Log.WARN);

    public static boolean errorEnabled = HW_LOG_ENABLE || Log.isLoggable(KEY_APP_NAME, Log.ERROR);

    public static boolean hiLogInfoEnabled = DeviceUtil3.isBetaLogEnabled();

    public static boolean verboseEnabled = DeviceUtil3.isVerboseLogEnabled();

    /**
     * 普通log
     *
     * @param tag tag
     * @param msg msg
     */
    public static void logWarn(String tag, String msg) {
        if (tag == null || msg == null || !warnEnabled) {
            return;
        }
        Log.w(KEY_APP_NAME, buildMsg(tag, msg));
    }

    /**
     * 普通log
     *
     * @param tag tag
     * @param msg msg
     */
    public static void logErrorMessage(String tag, String msg) {
        if (tag == null || msg == null || !errorEnabled) {
            return;
        }
        Log.e(KEY_APP_NAME, buildMsg(tag, msg));
    }

    /**
     * 带有异常堆栈信息的打印方法
     *
     * @param tag       tag
     * @param msg       msg
     * @param throwable 异常信息
     */
    public static void logError(String tag, String msg, Throwable throwable) {
        if (tag == null || msg == null || !errorEnabled) {
            return;
        }
        Log.e(KEY_APP_NAME, buildMsg(tag, msg), throwable);
    }

    /**
     * 带有异常堆栈信息的info打印方法
     *
     * @param tag       tag
     * @param msg       msg
     * @param throwable 异常信息
     */
    public static void logInfo(String tag, String msg, Throwable throwable) {
        if (tag == null || msg == null || !infoEnabled) {
            return;
        }
        Log.i(KEY_APP_NAME, buildMsg(tag, msg), throwable);
    }

    /**
     * 普通info log
     *
     * @param tag tag
     * @param msg msg
     */
    public static void logHi(String tag, String msg) {
        if (tag == null || msg == null || !hiLogInfoEnabled) {
            return;
        }
        // Formatted with a fixed English locale so that the output does not vary with the device
        // locale.
        String logMsg = String.format(Locale.ENGLISH, "[%s]: %s", tag, msg);
        Log.i(KEY_APP_NAME_BETA, logMsg);
    }

    /**
     * 异常日志并上报
     *
     * @param tag  tag
     * @param type type
     * @param msg  msg
     */
    public static void logErrorAndReport(String tag, String type, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (errorEnabled) {
            Log.e(KEY_APP_NAME, buildMsg(tag, msg));
        }
        // Reporting happens even when errorEnabled is false; only the local log line depends on
        // that flag.
        ReporterManager.getInstance().reportExceptionMessage(tag, type, msg);
    }

    /**
     * 定制化的异常日志上报接口
     *
     * @param tag tag
     * @param msg msg
     * @param map map
     */
    public static void logErrorWithMap(String tag, String msg, Map<String, String> map) {
        // Only tag and map are required. msg may be null; it is not logged and is passed to the
        // reporter as given.
        if (tag == null || map == null) {
            return;
        }
        if (errorEnabled) {
            Log.e(KEY_APP_NAME, buildMsg(tag, map.toString()));
        }

        // 上报异常信息
        ReporterManager.getInstance().reportExceptionInfo(tag, msg, map);
    }

    /**
     * v log
     *
     * @param tag       tag
     * @param msgFormat msgFormat
     * @param args      args
     */
    public static void logVerbose(String tag, String msgFormat, Object... args) {
        if (tag == null || msgFormat == null || !verboseEnabled) {
            return;
        }
        // Formatting is tried only when args are given, so a message with a literal % and no args
        // is logged as is. On a bad format, an error line is logged and then the raw text: "n=%d"
        // with "x" logs "[tag]:n=%d".
        int argsLength = args == null ? 0 : args.length;
        if (argsLength > 0) {
            try {
                msgFormat = String.format(msgFormat, args);
            } catch (IllegalFormatException e) {
                Log.e(KEY_APP_NAME, "d, format msg error, msg:" + msgFormat);
            }
        }
        // Verbose output is written at info priority, gated by verboseEnabled rather than
        // infoEnabled.
        Log.i(KEY_APP_NAME, buildMsg(tag, msgFormat));
    }

    /**
     * i Log
     *
     * @param tag        tag
     * @param msgFormat  msgFormat
     * @param args       args
     */
    public static void logInfo(String tag, String msgFormat, Object... args) {
        if (tag == null || msgFormat == null || !infoEnabled) {
            return;
        }
        int argsLength = args == null ? 0 : args.length;
        if (argsLength > 0) {
            try {
                msgFormat = String.format(msgFormat, args);
            } catch (IllegalFormatException e) {
                Log.e(KEY_APP_NAME, "i, format msg error, msg:" + msgFormat);
            }
        }
        Log.i(KEY_APP_NAME, buildMsg(tag, msgFormat));
    }

    public static boolean isHwLogEnabled() {
        try {
            // getDeclaredField finds only fields declared on Log itself, and getBoolean(null)
            // reads the field as a static.
            Field field = Log.class.getDeclaredField("HWLog");
            return field.getBoolean(null);
        } catch (NoSuchFieldException e) {
            Log.e(KEY_APP_NAME, "[getHWLog]: NoSuchFieldException");
        } catch (IllegalArgumentException e) {
            Log.e(KEY_APP_NAME, "[getHWLog]: IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(KEY_APP_NAME, "[getHWLog]: IllegalAccessException");
        }
        return false;
    }

    /**
     * 格式化日志
     *
     * @param tag tag
     * @param msg msg
     * @return 格式化后的msg
     */
    public static String buildMsg(String tag, String msg) {
        // Example: tag "A" and msg "b" give "[A]:b"; a null msg is appended as the text null.
        return new StringBuffer(10).append("[").append(tag).append("]:").append(msg).toString();
    }

    /**
     * Static fields initialise in textual order, so HW_LOG_ENABLE is already set when this line
     * runs.
     */
    public static boolean debugEnabled = HW_LOG_ENABLE || Log.isLoggable(KEY_APP_NAME, Log.DEBUG);

    public static void error(String tag, String msg) {
        logErrorMessage(tag, msg);
    }

    public static void e(String tag, String msg) {
        logErrorMessage(tag, msg);
    }

    public static void errorMessage(String tag, String msg) {
        logErrorMessage(tag, msg);
    }

    public static void logError(String tag, String msg) {
        logErrorMessage(tag, msg);
    }

    /**
     * Error of one method: logs "[tag]:method, msg".
     */
    public static void logError(String tag, String method, String msg) {
        logErrorMessage(tag, method + ", " + msg);
    }

    public static void error(String tag, String method, String msg) {
        logErrorMessage(tag, method + ", " + msg);
    }

    public static void exception(String tag, String method, String msg) {
        logErrorMessage(tag, method + ", " + msg);
    }

    /**
     * Records an event of one method in the log; nothing else is sent.
     */
    public static void recordEvent(String tag, String method, String msg) {
        // The joined text goes to logInfo with no args, so it is never passed through
        // String.format.
        logInfo(tag, method + ", " + msg);
    }

    public static void recordParams(String tag, String method, Map<String, String> params) {
        logInfo(tag, method + ", " + params);
    }

    public static void logMethodInfo(String tag, String method, String msg) {
        logInfo(tag, method + ", " + msg);
    }

    public static void logMethodParams(String tag, String method, Map<String, String> params) {
        logInfo(tag, method + ", " + params);
    }

    public static void info(String tag, String msgFormat, Object... args) {
        logInfo(tag, msgFormat, args);
    }

    public static void i(String tag, String msgFormat, Object... args) {
        logInfo(tag, msgFormat, args);
    }

    public static void logHi(String tag, String msgFormat, Object... args) {
        // Formats only when args are given, then hands the result to the two-argument logHi, which
        // does the flag check.
        logHi(tag, args == null || args.length == 0 ? msgFormat : String.format(Locale.ENGLISH, msgFormat, args));
    }

    public static void warn(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void warn(String tag, String method, String msg) {
        logWarn(tag, method + ", " + msg);
    }

    public static void verbose(String tag, String msg) {
        logVerbose(tag, msg);
    }

    public static void debug(String tag, String msgFormat, Object... args) {
        // Follows the same rules as logInfo, but writes at debug priority and is gated by
        // debugEnabled.
        if (tag == null || msgFormat == null || !debugEnabled) {
            return;
        }
        if (args != null && args.length > 0) {
            try {
                msgFormat = String.format(msgFormat, args);
            } catch (IllegalFormatException e) {
                Log.e(KEY_APP_NAME, "d, format msg error, msg:" + msgFormat);
            }
        }
        Log.d(KEY_APP_NAME, buildMsg(tag, msgFormat));
    }

    public static void debug(String tag, String method, String msg) {
        // The cast makes this call resolve to the varargs debug instead of back to this
        // three-String overload, and the joined text is logged without formatting.
        debug(tag, method + ", " + msg, (Object[]) null);
    }

    public static void d(String tag, String msgFormat, Object... args) {
        debug(tag, msgFormat, args);
    }

    public static void logDebug(String tag, String msg) {
        // The cast selects the varargs overload, because a bare null would also fit the
        // three-String debug.
        debug(tag, msg, (Object[]) null);
    }
}
