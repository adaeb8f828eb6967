package unnamed;

import java.util.concurrent.Callable;

public final class Tasks {
    /** Runs callable in the background; the task ends with its value or its exception. */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        return new Tasks2().callAsync(TaskExecutors.background(), callable);
    }
}
