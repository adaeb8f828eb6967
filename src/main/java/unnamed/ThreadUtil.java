package unnamed;

/**
 * The app's background executor (TaskExecutor) under another name.
 */
public class ThreadUtil extends TaskExecutor {
    protected ThreadUtil() {
    }
}
