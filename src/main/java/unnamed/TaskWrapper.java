/*
 * Wraps a Runnable so that running it skips a null task, and any Throwable the task throws is
 * caught and logged rather than propagated to the caller.
 */
package unnamed;

public class TaskWrapper implements Runnable {
    public final Runnable task;

    public TaskWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Runnable task = this.task;
        if (task != null) {
            try {
                task.run();
            } catch (Throwable e) {
                LogUtil.error("TaskWrapper", "exception in task run");
                LogUtil.logThrowable(5, e);
            }
        }
    }
}
