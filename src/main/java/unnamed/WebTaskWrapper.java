/*
 * Runs the wrapped task on the caller's thread; anything it throws, errors included, is logged and
 * goes no further than run.
 */
package unnamed;

/**
 * 包装任务，捕获运行中的异常
 */
public class WebTaskWrapper implements Runnable {

    public Runnable task;

    public WebTaskWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A null task makes run do nothing.
        if (task != null) {
            try {
                task.run();
            } catch (Throwable e) {
                WebViewLog.error("TaskWrapper", "exception in task run");
            }
        }
    }
}
