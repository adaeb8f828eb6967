package com.huawei.hms.mlsdk.asr.engine.utils;

import android.util.Log;

/** Stand-in for the speech recognition SDK's log: writes to android.util.Log. */
public class SmartLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
