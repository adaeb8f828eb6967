package com.huawei.search.common.log;

import android.util.Log;

/**
 * Tag-and-message logger: the app's Logger under another name.
 */
public class LogUtil extends unnamed.Logger {
    public static boolean isDebug = Log.isLoggable("HiSearch", Log.DEBUG);
}
