// Stand-in for the QuickCard engine's CardThreadUtils: posts to and cancels on the main thread.
package com.huawei.quickcard.base.utils;

import android.os.Handler;
import android.os.Looper;

public final class CardThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CardThreadUtils() {
    }

    public static void runOnMainThread(Runnable task) {
        MAIN.post(task);
    }

    public static void cancelOnMainThread(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}
