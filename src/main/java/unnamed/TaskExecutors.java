package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executors task listeners run on.
 */
public final class TaskExecutors {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Executor UI_THREAD = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN.post(command);
        }
    };

    public static Executor uiThread() {
        return UI_THREAD;
    }

    public static Executor background() {
        return TaskExecutor.getInstance();
    }
}
