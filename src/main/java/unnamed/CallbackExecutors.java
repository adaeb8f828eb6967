package unnamed;

import java.util.concurrent.Executor;

public class CallbackExecutors {
    /** Network callbacks are delivered on the main thread. */
    public static Executor create() {
        return TaskExecutors.uiThread();
    }
}
