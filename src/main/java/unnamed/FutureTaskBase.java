package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A task run directly on a scheduler's executor, disposable through the Future its submission
 * returned. The reference holds that Future, FINISHED once the task has run, or DISPOSED.
 */
public abstract class FutureTaskBase extends AtomicReference<Future<?>> implements Disposable {
    private static final long serialVersionUID = 1L;

    public static final FutureTask<Void> FINISHED = new FutureTask<>(() -> null);
    public static final FutureTask<Void> DISPOSED = new FutureTask<>(() -> null);

    public final Runnable runnable;
    public final boolean interruptOnCancel;
    public Thread runner;

    public FutureTaskBase(Runnable runnable, boolean interruptOnCancel) {
        this.runnable = runnable;
        this.interruptOnCancel = interruptOnCancel;
    }

    @Override
    public final void dispose() {
        Future<?> f = get();
        if (f != FINISHED && f != DISPOSED && compareAndSet(f, DISPOSED) && f != null) {
            f.cancel(interruptOnCancel && runner != Thread.currentThread());
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }

    /** Keeps the submission's Future unless the task has already finished or been disposed. */
    public final void setFuture(Future<?> future) {
        while (true) {
            Future<?> f = get();
            if (f == FINISHED) {
                return;
            }
            if (f == DISPOSED) {
                future.cancel(interruptOnCancel && runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(f, future)) {
                return;
            }
        }
    }
}
