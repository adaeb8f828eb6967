package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base class for observers that emit values through a drain queue.
 */
public abstract class QueueDrainSubscriber<T, U, V> extends PlaceholderSubclass implements Observer<T>, QueueObserver<U, V> {
    public final Observer<? super V> actual;
    public final PollableQueue<U> queue;

    /**
     * error is not volatile, so other threads see it only if it is written before the volatile
     * done is set.
     */
    public volatile boolean cancelled;

    public volatile boolean done;
    public Throwable error;

    public QueueDrainSubscriber(Observer<? super V> actual, PollableQueue<U> queue) {
        this.actual = actual;
        this.queue = queue;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final boolean isDone() {
        return done;
    }

    @Override
    public final Throwable getError() {
        return error;
    }

    @Override
    public abstract void accept(Observer<? super V> subscriber, U value);

    /**
     * Hands the value straight to the observer if no drain is in progress,
     * otherwise queues it; then drains the queue if this call entered the
     * drain loop.
     *
     * @param value      the value to emit
     * @param delayError passed on to the drain loop
     * @param cancel     passed on to the drain loop
     */
    public final void emit(U value, boolean delayError, Disposable cancel) {
        final Observer<? super V> observer = actual;
        final PollableQueue<U> q = queue;

        // wip counts outstanding work, and 0 means no drain is running. The plain read skips the
        // CAS when another thread already holds the loop.
        if (wip.get() == 0
                && wip.compareAndSet(0, 1)) {
            accept(observer, value);
            // leave(-1) returns 0 if no other thread queued work in the meantime; otherwise this
            // thread stays in the loop and drains.
            if (leave(-1) == 0) {
                return;
            }
        } else {
            q.offer(value);
            // Only the thread that raises wip from 0 drains. Other threads leave their value
            // queued and count it for the current drainer.
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainLoop(q, observer, delayError, cancel, this);
    }

    /**
     * Hands the value straight to the observer only if no drain is in
     * progress and the queue is empty, so queued values keep their order;
     * otherwise queues it. Then drains the queue if this call entered the
     * drain loop.
     *
     * @param value      the value to emit
     * @param delayError passed on to the drain loop
     * @param cancel     passed on to the drain loop
     */
    public final void tryEmit(U value, boolean delayError, Disposable cancel) {
        final Observer<? super V> actual = this.actual;
        final PollableQueue<U> q = queue;

        if (wip.get() == 0
                && wip.compareAndSet(0, 1)) {
            if (q.isEmpty()) {
                accept(actual, value);
                if (leave(-1) == 0) {
                    return;
                }
            } else {
                // Older values are still queued, so this one goes behind them. wip stays held, so
                // the drain below delivers them in order.
                q.offer(value);
            }
        } else {
            q.offer(value);
            if (!enter()) {
                return;
            }
        }
        QueueDrainHelper.drainLoop(q, actual, delayError, cancel, this);
    }

    /**
     * Enters the emission loop if there are no emissions going on.
     */
    public final boolean enter() {
        // Returns true only for the caller that moved wip from 0 to 1.
        return wip.getAndIncrement() == 0;
    }

    /**
     * Leave the emission loop.
     */
    @Override
    public final int leave(int m) {
        return wip.addAndGet(m);
    }


}
