/*
 * Prefixes a message with its bracketed module name and appends any throwable's message, then
 * writes it to the Android log under one fixed tag; info, warn and error all route through log,
 * which drops null messages.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public class AgdLiteLogger {
    private static final String LOG_TAG = "AgdLiteLog";
    public static final AgdLiteLogger instance = new AgdLiteLogger();

    public final boolean isLoggable(int priority) {
        // Only priorities above DEBUG pass: VERBOSE and DEBUG are dropped, while INFO and higher
        // are printed.
        return priority > Log.DEBUG;
    }

    public final void log(int priority, String moduleName, String msg, Throwable tr) {
        if (msg != null) {
            if (!TextUtils.isEmpty(moduleName)) {
                msg = "[" + moduleName + "] " + msg;
            }
            if (tr != null) {
                msg = msg + tr.getMessage();
            }

            if (isLoggable(priority)) {
                Log.println(priority, LOG_TAG, msg);
            }

        }
    }

    public void info(String moduleName, String msg) {
        log(Log.INFO, moduleName, msg, null);
    }

    public void warn(String moduleName, String msg) {
        log(Log.WARN, moduleName, msg, null);
    }

    public void error(String moduleName, String msg) {
        log(Log.ERROR, moduleName, msg, null);
    }
}
