package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceObservable<T> extends Observable3<T> {

    public final ReactiveStream<T> source;
    public final AtomicBoolean subscribed;

    public OnceObservable(ReactiveStream<T> source) {
        this.source = source;
        this.subscribed = new AtomicBoolean();
    }

    /**
     * Returns true only for the first caller that flips the flag from false to true; every later
     * call returns false.
     */
    public boolean tryClaim() {
        return !subscribed.get() && subscribed.compareAndSet(false, true);
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        source.subscribe(observer);
        subscribed.set(true);
    }
}
