package unnamed;

import java.util.concurrent.Callable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class RunnableFutureTask
        extends FutureTaskBase
        implements Callable<Void> {
    public static final long serialVersionUID = 1811839108042568751L;

    /**
     * @param runnable the actual runnable to run
     * @param interruptOnCancel whether the running thread is interrupted on cancel
     */
    public RunnableFutureTask(Runnable runnable, boolean interruptOnCancel) {
        super(runnable, interruptOnCancel);
    }

    @Override
    public Void call() {
        // Any throwable from the runnable is reported to RxJavaPlugins.onError and then rethrown, so
        // the caller still sees the failure.
        try {
            // save the thread executing the Runnable
            runner = Thread.currentThread();
            // The finally marks the task FINISHED and clears runner even when run() throws.
            try {
                runnable.run();
            } finally {
                // cleanup
                lazySet(FINISHED);
                runner = null;
            }
            return null;
        } catch (Throwable ex) {
            RxJavaPlugins.onError(ex);
            throw ex;
        }
    }
}
