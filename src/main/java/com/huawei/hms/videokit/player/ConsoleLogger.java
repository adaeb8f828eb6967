/*
 * Forwards each Logger2 call to the android.util.Log method of the same level, with no filtering
 * and no state to release; get() returns one shared instance.
 */
package com.huawei.hms.videokit.player;

import android.util.Log;

/**
 * Logger2 that prints every message to logcat.
 */
public final class ConsoleLogger implements Logger2 {
    private static final Logger2 INSTANCE = new ConsoleLogger();

    public static Logger2 get() {
        return INSTANCE;
    }

    @Override
    public void close() {
        // nothing to release
    }

    @Override
    public void logInfo(String tag, Object message) {
        // String.valueOf makes a null message print as "null" instead of throwing.
        Log.i(tag, String.valueOf(message));
    }

    @Override
    public void logError(String tag, Object message, Throwable error) {
        // The throwable goes to Log.e, which appends its stack trace to the message.
        Log.e(tag, String.valueOf(message), error);
    }

    @Override
    public void logWarning(String tag, Object message) {
        Log.w(tag, String.valueOf(message));
    }

    @Override
    public void logVerbose(String tag, Object message) {
        Log.v(tag, String.valueOf(message));
    }

    @Override
    public void logDebug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
