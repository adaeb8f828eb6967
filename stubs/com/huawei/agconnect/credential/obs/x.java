package com.huawei.agconnect.credential.obs;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Stand-in for the app-connect SDK's context holder (kept under the SDK's short name that its caller
 * uses): b() is the running application's context.
 */
public final class x {
    private static final x INSTANCE = new x();

    private x() {
    }

    public static x a() {
        return INSTANCE;
    }

    public Context b() {
        return ActivityThread.currentApplication();
    }
}
