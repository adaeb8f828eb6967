package com.huawei.fastengine.fastview.weakup;

import android.content.Context;

/** Stand-in for the fast-app engine wake-up: a plain device has no engine to wake. */
public class WeakUpManagement {
    private static final WeakUpManagement INSTANCE = new WeakUpManagement();

    public static WeakUpManagement getInstance() {
        return INSTANCE;
    }

    public void weakUp(Context context, WeakUpCallback callback) {
        callback.onResult(false);
    }
}
