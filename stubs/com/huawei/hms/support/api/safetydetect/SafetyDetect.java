package com.huawei.hms.support.api.safetydetect;

import android.content.Context;

/** Stand-in for the URL safety check entry point. */
public class SafetyDetect {
    public static SafetyDetectClient getClient(Context context) {
        return new SafetyDetectClient();
    }
}
