package com.huawei.fastengine.fastview.download.utils.log;

import android.util.Log;

/** Stand-in for the fast-app SDK's log: writes to android.util.Log. */
public class FastViewLogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
