package com.huawei.hms.support.log;

import android.util.Log;

/** Stand-in for the vendor services core SDK log: writes to android.util.Log. */
public class HMSLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
