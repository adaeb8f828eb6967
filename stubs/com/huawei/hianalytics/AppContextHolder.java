package com.huawei.hianalytics;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

/** Stand-in for the analytics SDK's context holder: the running application and its process name. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
