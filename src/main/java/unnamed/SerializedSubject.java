/*
 * Wraps a stream so that signals arriving from several threads reach it one at a time. The first
 * caller sets emitting and delivers directly. Others who find emitting set add their signal to a
 * BlockQueue under the lock and return. The emitting caller then drains the queue, replaying each
 * entry through test until a pass finds none. done stops later signals; an error jumps ahead of
 * queued items, while completion waits behind them.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.NotificationLite;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class SerializedSubject<T> extends ReactiveStream<T> implements BlockQueue.QueuePredicate<Object> {
    public final ReactiveStream<T> actual;

    /**
     * emitting and queue are read and written only inside synchronized(this).
     */
    public boolean emitting;
    public BlockQueue<Object> queue;

    /**
     * done is volatile so the early checks outside the lock can skip work, but it is checked again
     * inside the lock.
     */
    public volatile boolean done;

    public SerializedSubject(final ReactiveStream<T> actual) {
        this.actual = actual;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        actual.subscribe(observer);
    }

    public void drainQueue() {
        for (;;) {
            BlockQueue<Object> q;

            synchronized (this) {
                // Taking the whole queue and clearing the field under the lock lets new signals
                // start a fresh queue while this batch is replayed without the lock.
                q = queue;
                if (q == null) {
                    // emitting is cleared under the same lock that finds the queue empty, so no
                    // signal can be queued with nobody left to drain it.
                    emitting = false;
                    return;
                }
                queue = null;
            }

            q.forEachWhile(this);
        }
    }

    @Override
    public boolean test(Object v) {
        // NotificationLite.acceptFull sends the entry to actual as the matching signal and returns
        // true after a terminal one.
        return NotificationLite.acceptFull(v, actual);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // After termination, a new disposable is disposed instead of being passed on.
        if (done) {
            disposable.dispose();
        } else {
            boolean post;
            synchronized (this) {
                if (done) {
                    post = true;
                } else {
                    if (emitting) {
                        BlockQueue<Object> q = queue;
                        if (q == null) {
                            q = new BlockQueue<Object>(4);
                            queue = q;
                        }
                        // A subscription arriving during emission is queued like any other signal
                        // and replayed in order.
                        q.push(NotificationLite.disposable(disposable));
                        return;
                    }
                    emitting = true;
                    post = false;
                }
            }

            if (post) {
                disposable.dispose();
            } else {
                actual.onSubscribe(disposable);

                // Draining delivers whatever was queued while this call was emitting.
                drainQueue();
            }
        }
    }

    @Override
    public void onNext(T value) {
        // Values after termination are dropped silently.
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                BlockQueue<Object> q = queue;
                if (q == null) {
                    q = new BlockQueue<Object>(4);
                    queue = q;
                }
                q.push(NotificationLite.next(value));
                return;
            }

            emitting = true;
        }

        actual.onNext(value);

        drainQueue();
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            RxJavaPlugins.onError(e);
            return;
        }
        boolean post;
        synchronized (this) {
            if (done) {
                post = true;
            } else {
                done = true;

                if (emitting) {
                    BlockQueue<Object> q = queue;
                    if (q == null) {
                        q = new BlockQueue<Object>(4);
                        queue = q;
                    }
                    // setFirst puts the error ahead of queued values, so it is delivered before
                    // them.
                    q.setFirst(NotificationLite.error(e));
                    return;
                }

                emitting = true;
                post = false;
            }
        }

        // An error arriving after termination goes to RxJavaPlugins instead of actual.
        if (post) {
            RxJavaPlugins.onError(e);
        } else {
            // No drain follows a delivered error, since nothing may follow a terminal signal.
            actual.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;

            if (emitting) {
                BlockQueue<Object> q = queue;
                if (q == null) {
                    q = new BlockQueue<Object>(4);
                    queue = q;
                }

                // Completion goes to the end of the queue, so values queued before it are still
                // delivered first.
                q.push(NotificationLite.complete());
                return;
            }

            emitting = true;
        }

        actual.onComplete();
    }
}
