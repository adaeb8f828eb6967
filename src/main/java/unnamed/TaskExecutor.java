package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs background work on the app's I/O thread pool.
 */
public class TaskExecutor implements Executor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    protected TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        ThreadPoolManager.getInstance().executeIo(command);
    }
}
