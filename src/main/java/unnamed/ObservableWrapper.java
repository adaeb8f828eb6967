/*
 * Puts a pass-through observer between an upstream source and each subscriber, so the subscriber
 * never holds the upstream Disposable directly. subscribeActual wraps every new observer. The
 * upstream's onSubscribe call stores its Disposable in the wrapper, and dispose and isDisposed
 * delegate to it.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.Observer;

public final class ObservableWrapper<T> extends AbstractObservableWithUpstream<T, T> {

    /**
     * Forwards every signal to the downstream observer and hands it this object instead of the upstream disposable.
     */
    public static final class WrapperObserver<T> implements Observer<T>, Disposable {
        public Disposable upstream;
        public final Observer<? super T> downstream;

        public WrapperObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // Requires onSubscribe to have run first, because upstream stays null until then;
            // isDisposed has the same precondition.
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate rejects a second onSubscribe once upstream is set, so the downstream is
            // told of a subscription only once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }

    public ObservableWrapper(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new WrapperObserver<>(observer));
    }
}
