package unnamed;

public class TaskWrapper implements Runnable {
    public final Runnable task;

    public TaskWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A null task makes run do nothing.
        Runnable r = this.task;
        if (r != null) {
            try {
                r.run();
            } catch (Throwable th) {
                LogUtil.error("TaskWrapper", "exception in task run");
                LogUtil.logThrowable(5, th);
            }
        }
    }
}
