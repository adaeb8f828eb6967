package com.huawei.hms.videokit.player;

import android.util.Log;

/**
 * Joins a log message and its throwable's stack trace into one text.
 */
public final class LogMessageFormatter {
    private LogMessageFormatter() {
    }

    public static String format(Object message, Throwable error) {
        return error == null ? String.valueOf(message) : message + "\n" + Log.getStackTraceString(error);
    }
}
