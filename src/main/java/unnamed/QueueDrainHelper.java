/*
 * Helpers for the queue-drain pattern: drainLoop emits queued values to an observer and stops on
 * cancellation or termination. checkTerminated decides when and how the terminal signal is sent,
 * and newQueue picks a bounded or growable single-producer queue.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscArrayQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;

public final class QueueDrainHelper {

    public static <T, U> void drainLoop(PollableQueue<T> q, Observer<? super U> observer, boolean delayError,
                                        Disposable disposable, QueueObserver<T, U> qd) {
        // missed counts the work signals this drain pass has taken on.
        int missed = 1;

        for (;;) {
            if (checkTerminated(qd.isDone(), q.isEmpty(), observer, delayError, q, disposable, qd)) {
                return;
            }

            for (;;) {
                boolean d = qd.isDone();
                // done is read before polling, so an empty poll after done means nothing more can
                // arrive.
                T v = q.poll();

                boolean empty = v == null;

                if (checkTerminated(d, empty, observer, delayError, q, disposable, qd)) {
                    return;
                }

                if (empty) {
                    break;
                }

                // Each value goes through qd.accept, which decides what reaches the observer.
                qd.accept(observer, v);
            }

            // Subtracting missed releases the signals handled so far. A nonzero result means other
            // calls signalled work in the meantime, so the loop runs again with that count.
            missed = qd.leave(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Creates a queue; a negative {@code capacityHint} selects a {@link SpscLinkedArrayQueue}
     * sized by its absolute value.
     */
    public static <T> SimpleQueue<T> newQueue(int capacityHint) {
        // Example: -16 gives a linked-array queue with chunk size 16 that grows as needed; 16
        // gives a fixed array queue.
        if (capacityHint < 0) {
            return new SpscLinkedArrayQueue<T>(-capacityHint);
        } else {
            return new SpscArrayQueue<T>(capacityHint);
        }
    }


    public static <T, U> boolean checkTerminated(boolean d, boolean empty,
                                                 Observer<?> observer,
                                                 boolean delayError, SimpleQueue<?> q,
                                                 Disposable disposable, QueueObserver<T, U> qd) {
        // Cancellation wins over everything else: queued values are discarded and nothing is sent
        // to the observer.
        if (qd.isCancelled()) {
            q.clear();
            disposable.dispose();
            return true;
        }

        if (d) {
            // With delayError, the error or completion waits until the queue is empty, so every
            // queued value is delivered first.
            if (delayError) {
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    Throwable err = qd.getError();
                    if (err != null) {
                        observer.onError(err);
                    } else {
                        observer.onComplete();
                    }
                    return true;
                }
            } else {
                // Without delayError, an error is sent at once and queued values are dropped;
                // completion still waits for an empty queue.
                Throwable err = qd.getError();
                if (err != null) {
                    q.clear();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onError(err);
                    return true;
                } else
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onComplete();
                    return true;
                }
            }
        }

        return false;
    }
}
