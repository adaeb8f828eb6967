package unnamed;

/**
 * The app's background executor (TaskExecutor) under another name.
 */
public class ThreadPool extends TaskExecutor {
    protected ThreadPool() {
    }
}
