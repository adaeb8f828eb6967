/*
 * Wraps an observable source so that the downstream observer sees only how the stream ends: every
 * item is dropped, while onError and onComplete pass through. Subscribing sends the source an
 * IgnoreElementsObserver, which also acts as the Disposable given downstream, so cancelling from
 * downstream reaches the upstream subscription.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ObservableIgnoreElements<T> extends AbstractSourceObservable<T, T> {
    public ObservableIgnoreElements(ObservableSource<T> source) {
        super(source);
    }

    public static final class IgnoreElementsObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public Disposable upstream;

        public IgnoreElementsObserver(Observer<? super T> observer) {
            this.downstream = observer;
        }

        @Override 
        public void onSubscribe(Disposable disposable) {
            // Upstream must be stored before downstream.onSubscribe, because downstream may call
            // dispose from inside that call.
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }

        /**
         * Items are dropped on purpose; only the terminal signals are forwarded.
         */
        @Override 
        public void onNext(T t) {
        }

        @Override 
        public void onError(Throwable throwable) {
            this.downstream.onError(throwable);
        }

        @Override 
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override 
        public void dispose() {
            // Valid only after onSubscribe, since upstream stays null until then.
            this.upstream.dispose();
        }

        @Override 
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        this.source.subscribe(new IgnoreElementsObserver<>(observer));
    }
}
