package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Loader thread, to perform the background thread work
 */
public class LauncherLoader {
    public static Handler loaderHandler;
    public static final HandlerThread loaderThread = new HandlerThread("launcher-loader");

    /**
     * Runs the specified runnable immediately if called from the worker thread, otherwise it is
     * posted on the worker thread handler.
     */
    public static void runOnWorkerThread(Runnable r) {
        // Comparing thread ids lets work already on the loader thread run inline instead of
        // queuing behind itself.
        if (loaderThread.getThreadId() == android.os.Process.myTid()) {
            r.run();
        } else if (LauncherLoader.loaderHandler != null) {
            LauncherLoader.loaderHandler.post(r);
        } else {
            // Without a handler the runnable is dropped, not run.
            HiSearchLog.logErrorMessage("LauncherModel", "runOnWorkerThread else");
        }
    }

    static {
        loaderThread.start();
        // getLooper blocks until the started thread has prepared its looper.
        Looper looper = LauncherLoader.loaderThread.getLooper();
        if (looper != null) {
            LauncherLoader.loaderHandler = new Handler(looper);
        } else {
            LauncherLoader.loaderHandler = null;
            HiSearchLog.logErrorMessage("LauncherModel", "looper null");
        }
    }
}
