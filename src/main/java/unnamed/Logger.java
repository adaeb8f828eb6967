package unnamed;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Static logger: every call goes to android.util.Log under the caller's tag. Extra arguments are
 * formatted into the message with String.format (a message that fails to format is logged as is);
 * a Throwable given as the last argument is logged with its stack trace. The other tag-and-message
 * loggers of the app (AppLog, AppLogger, DebugLogger, LogUtil...) are this one under other names.
 */
public class Logger {
    /** Process name put before every message once set (empty: none). */
    public static volatile String processTag = "";

    public static void setProcessTag(String tag) {
        processTag = tag == null ? "" : tag;
    }

    public static void debug(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void logDebug(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, msg, args);
    }

    public static void logVerbose(String tag, String msg, Object... args) {
        print(Log.VERBOSE, tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void logInfo(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void log(String tag, String msg, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    /** Info line; the flag tells whether it is always printed, and Log prints every line here. */
    public static void infoWithFlag(String tag, String msg, boolean always, Object... args) {
        print(Log.INFO, tag, msg, args);
    }

    public static void log(String tag, String msg, boolean always) {
        print(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void logWarn(String tag, String msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void logWarning(String tag, String msg, Object... args) {
        print(Log.WARN, tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    public static void logError(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    public static void logErrorMessage(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, msg, args);
    }

    static void print(int priority, String tag, String msg, Object... args) {
        String text = format(msg, args);
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            text = text + '\n' + Log.getStackTraceString((Throwable) args[args.length - 1]);
        }
        Log.println(priority, String.valueOf(tag), processTag.isEmpty() ? text : "[" + processTag + "] " + text);
    }

    static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }
}
