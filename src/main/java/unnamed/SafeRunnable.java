package unnamed;

/**
 * Runs a task and logs what it throws, so a failing task does not end its pool thread.
 */
public class SafeRunnable implements Runnable {
    private final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            HiSearchLog.logErrorMessage("SafeRunnable", "task failed: " + e);
        }
    }
}
