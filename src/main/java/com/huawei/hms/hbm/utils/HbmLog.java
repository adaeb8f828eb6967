/*
 * Formats log lines as "<className>[info]" and sends them to Android's log, to a pluggable
 * HbmLogger, or to both, always tagged LOG_HEAD. Error, info and warn always reach Android Log and
 * also the installed logger. Debug and verbose reach only the installed logger, so they are
 * dropped until setIHbmLog supplies a non-null one.
 */
package com.huawei.hms.hbm.utils;

import android.util.Log;

import com.huawei.hms.hbm.HbmLogger;

public class HbmLog {

    public static final String LOG_HEAD = "HbmSdk[1.2.3.301]";

    public static final String TAG = "HbmSdk";

    /**
     * Shared by every static method; while null, only Android Log receives output.
     */
    public static HbmLogger iHbmLog;

    public static void d(String className, String info) {
        if (null != iHbmLog) {
            iHbmLog.logDebug(LOG_HEAD, getMsg(className, info));
        }
    }

    public static void e(String className, String info) {
        Log.e(LOG_HEAD, getMsg(className, info));
        if (null != iHbmLog) {
            iHbmLog.logError(LOG_HEAD, getMsg(className, info));
        }
    }

    public static String getMsg(String className, String info) {
        // Example: getMsg("Foo", "bar") yields "<Foo>[bar]".
        return ("<" + className) + ">[" + info + "]";
    }

    public static void i(String className, String info) {
        Log.i(LOG_HEAD, getMsg(className, info));
        if (null != iHbmLog) {
            iHbmLog.logInfo(LOG_HEAD, getMsg(className, info));
        }
    }

    public static void setIHbmLog(HbmLogger logger) {
        iHbmLog = logger;
    }

    public static void v(String className, String info) {
        if (null != iHbmLog) {
            iHbmLog.logVerbose(LOG_HEAD, getMsg(className, info));
        }
    }

    public static void w(String className, String info) {
        Log.w(LOG_HEAD, getMsg(className, info));
        if (null != iHbmLog) {
            iHbmLog.logWarn(LOG_HEAD, getMsg(className, info));
        }
    }

}
