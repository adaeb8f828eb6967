package com.huawei.fastengine.fastview.download.utils.log;

import android.util.Log;

/** Stand-in for the fast-app SDK's second log: writes to android.util.Log. */
public class WXLogUtils {
    private static final String TAG = "FastView";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
