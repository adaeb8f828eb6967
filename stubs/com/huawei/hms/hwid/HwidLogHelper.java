package com.huawei.hms.hwid;

import android.util.Log;

/** Stand-in for the account SDK's log helper: writes to the Android debug log. */
public class HwidLogHelper {
    public static void d(String tag, String msg, boolean isSensitive) {
        Log.d(tag, msg);
    }
}
