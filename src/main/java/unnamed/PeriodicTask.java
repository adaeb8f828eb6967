/*
 * Keeps a task looping on an executor: each run submits the next one, and the loop can be stopped
 * through Disposable. Each resubmission's future is held in an atomic slot. dispose swaps both
 * slots for a shared finished sentinel and cancels whatever they held, and any future set after
 * that is cancelled on arrival. runner records the thread currently running the task, so a cancel
 * issued from that same thread does not interrupt it.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * Runs a task repeatedly by resubmitting itself to the executor after each run.
 */
public final class PeriodicTask implements Callable<Void>, Disposable {

    /**
     * A shared sentinel, compared by identity, that marks a disposed slot.
     */
    public static final FutureTask<Void> DONE_FUTURE = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);

    public final Runnable task;

    public final AtomicReference<Future<?>> firstFuture;

    public final AtomicReference<Future<?>> secondFuture;

    public final ExecutorService executor;

    public Thread runner;

    /**
     * @param task     the task
     * @param executor the executor
     */
    public PeriodicTask(Runnable task, ExecutorService executor) {
        this.task = task;
        this.firstFuture = new AtomicReference<>();
        this.secondFuture = new AtomicReference<>();
        this.executor = executor;
    }

    /**
     * Sets first future.
     *
     * @param future the future
     */
    public void setFirstFuture(Future<?> future) {
        for (; ; ) {
            Future<?> current = firstFuture.get();
            if (current == DONE_FUTURE) {
                // The task is already disposed, so the new future is cancelled at once. It is
                // interrupted only when this is called from a thread other than the task's.
                future.cancel(runner != Thread.currentThread());
                return;
            }
            // The loop retries if another thread changed the slot between the read and the swap.
            if (firstFuture.compareAndSet(current, future)) {
                return;
            }
        }
    }

    /**
     * Sets second future.
     *
     * @param future the future
     */
    public void setSecondFuture(Future<?> future) {
        for (; ; ) {
            Future<?> current = secondFuture.get();
            if (current == DONE_FUTURE) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (secondFuture.compareAndSet(current, future)) {
                return;
            }
        }
    }

    @Override
    public Void call() {
        runner = Thread.currentThread();
        try {
            task.run();
            runner = null;
            setSecondFuture(executor.submit(this));
        } catch (Throwable ex) {
            runner = null;
            RxJavaPlugins.onError(ex);
            throw ex;
        }
        return null;
    }

    @Override
    public void dispose() {
        Future<?> previous = firstFuture.getAndSet(DONE_FUTURE);
        if (previous != null && previous != DONE_FUTURE) {
            previous.cancel(runner != Thread.currentThread());
        }
        previous = secondFuture.getAndSet(DONE_FUTURE);
        if (previous != null && previous != DONE_FUTURE) {
            previous.cancel(runner != Thread.currentThread());
        }
    }

    @Override
    public boolean isDisposed() {
        // Only the first slot is checked, since dispose sets both.
        return firstFuture.get() == DONE_FUTURE;
    }
}
