/*
 * Wraps a stream and records in an atomic flag whether it has been subscribed or claimed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public final class OnceObservable<T> extends Observable<T> {

    public final ReactiveStream<T> source;
    public final AtomicBoolean subscribed;

    public OnceObservable(ReactiveStream<T> source) {
        this.source = source;
        this.subscribed = new AtomicBoolean();
    }

    public boolean tryClaim() {
        // Only the first caller gets true. The plain read skips the compare-and-set once the flag
        // is already set.
        return !subscribed.get() && subscribed.compareAndSet(false, true);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
        // The flag is set after forwarding the subscription, so tryClaim returns false from then
        // on.
        subscribed.set(true);
    }
}
