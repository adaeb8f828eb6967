package unnamed;

import android.util.Log;

/**
 * Records an exception caught by the app-wide crash guards (activity protection, RxJava error
 * handler) in the log; the app keeps running.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";

    public static void report(Thread thread, Throwable throwable) {
        report(thread == null ? "" : thread.getName(), throwable);
    }

    public static void report(String threadName, Throwable throwable) {
        HiSearchLog.logErrorMessage(TAG, "crash on thread " + threadName + ": " + Log.getStackTraceString(throwable));
    }
}
