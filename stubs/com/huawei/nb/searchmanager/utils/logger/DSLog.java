package com.huawei.nb.searchmanager.utils.logger;

import android.util.Log;

/** Stand-in for the search service SDK's log: formats the message and writes to android.util.Log. */
public class DSLog {
    public static void et(String tag, String msg, Object... args) {
        Log.e(tag, String.format(msg, args));
    }

    public static void wt(String tag, String msg, Object... args) {
        Log.w(tag, String.format(msg, args));
    }

    public static void it(String tag, String msg, Object... args) {
        Log.i(tag, String.format(msg, args));
    }
}
