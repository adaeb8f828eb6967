/*
 * Adapts a single-value RxJava source into an Observable. Each subscription wraps the downstream
 * Observer in an ObserverWrapper and subscribes that wrapper to the source. Through
 * DeferredScalarDisposable, the wrapper turns onSuccess into one onNext followed by onComplete and
 * passes errors on. Disposing it also disposes the upstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;

public final class SingleSourceWrapper<T> extends Observable<T> {

    public final SingleSource<? extends T> source;

    public SingleSourceWrapper(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        source.subscribe(wrapObserver(observer));
    }

    public static final class ObserverWrapper<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {

        public static final long serialVersionUID = 3786543492451018833L;

        public Disposable upstream;

        public ObserverWrapper(Observer<? super T> actual) {
            super(actual);
        }

        @Override
        public void dispose() {
            // The wrapper is marked disposed first, so a late success is not delivered, and then
            // the source is cancelled through the upstream saved in onSubscribe.
            super.dispose();
            upstream.dispose();
        }

        @Override
        public void onSubscribe(Disposable upstream) {
            // validate refuses a second onSubscribe once upstream is set, disposing the newcomer,
            // so the source is cancelled through one handle only.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                // Downstream gets the wrapper itself as its Disposable, so a downstream dispose
                // reaches the source through dispose above.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // complete emits the value and then onComplete, unless the wrapper was disposed first.
            complete(value);
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }
    }

    public static <T> SingleObserver<T> wrapObserver(Observer<? super T> observer) {
        return new ObserverWrapper<>(observer);
    }
}
