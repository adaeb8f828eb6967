package com.huawei.hianalytics.core.log;

import android.util.Log;

/** Stand-in for the analytics SDK's logger: writes to the Android log (s-variants are the same here). */
public final class HiLog {
    private HiLog() {
    }

    private static String text(String msg, Object... args) {
        return args.length == 0 ? msg : String.format(msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, text(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, text(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, text(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, text(msg, args));
    }

    public static void si(String tag, String msg, Object... args) {
        Log.i(tag, text(msg, args));
    }

    public static void sw(String tag, String msg, Object... args) {
        Log.w(tag, text(msg, args));
    }
}
