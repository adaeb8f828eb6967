package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The context the ability kit was started with, and posting to the main thread.
 */
public class AppContextHolder2 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /** Runs now when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
