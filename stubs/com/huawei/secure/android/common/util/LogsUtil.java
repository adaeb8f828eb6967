// Stand-in for the secure-utils SDK's LogsUtil: log lines through android.util.Log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public final class LogsUtil {
    private LogsUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, String extra) {
        Log.d(tag, msg + extra);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, String extra) {
        Log.e(tag, msg + extra);
    }
}
