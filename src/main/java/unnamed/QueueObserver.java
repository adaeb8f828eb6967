package unnamed;

import io.reactivex.rxjava3.core.Observer;

/**
 * The drain state that QueueDrainHelper reads: terminal flags, the error, the work counter, and
 * the hand-off of one queued value to the observer.
 */
public interface QueueObserver<T, U> {
    boolean isCancelled();

    boolean isDone();

    Throwable getError();

    int leave(int m);

    void accept(Observer<? super U> observer, T value);
}
