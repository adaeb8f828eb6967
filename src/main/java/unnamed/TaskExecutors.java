package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executors task listeners run on.
 */
public final class TaskExecutors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Listeners are posted to the main thread, never run inside the call that completes the task. */
    private static final Executor UI_THREAD = MAIN::post;

    public static Executor uiThread() {
        return UI_THREAD;
    }

    public static Executor background() {
        return TaskExecutor.getInstance();
    }
}
