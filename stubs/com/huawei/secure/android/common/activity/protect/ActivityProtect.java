// Stand-in for the secure-utils SDK's ActivityProtect: tells the handler of uncaught exceptions, then hands on to the previous handler.
package com.huawei.secure.android.common.activity.protect;

import android.content.Context;

public final class ActivityProtect {
    private ActivityProtect() {
    }

    public static void init(Context context, ExceptionHandler handler) {
        if (handler == null) {
            return;
        }
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            handler.onUncaughtExceptionHappened(thread, ex);
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        });
    }
}
