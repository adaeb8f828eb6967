// Stand-in for the secure-utils SDK's activity-protect callback.
package com.huawei.secure.android.common.activity.protect;

public interface ExceptionHandler {
    void onBandageExceptionHappened(Throwable ex);

    void onUncaughtExceptionHappened(Thread thread, Throwable ex);
}
