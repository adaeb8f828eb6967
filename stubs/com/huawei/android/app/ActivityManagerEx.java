package com.huawei.android.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the ROM's ActivityManagerEx: answers as a plain device does, through the framework. */
public class ActivityManagerEx {
    public static int getActivityWindowMode(Activity activity) {
        return activity.getResources().getConfiguration().windowConfiguration.getWindowingMode();
    }

    public static void setLaunchWindowingMode(ActivityOptions options, int mode, Context context) {
        options.setLaunchWindowingMode(mode);
    }

    /** A plain device has no one-step split window: the activity starts as usual. */
    public static void startActivityOneStepWindow(Context context, Intent intent, int mode) {
        context.startActivity(intent);
    }
}
