/*
 * Turns an ObservableSource into a Completable that drops every item and passes on only completion
 * or error. provide offers the same source as an Observable through ObservableIgnoreElements.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class IgnoreElementsObservable<T> extends Completable implements ObservableProvider<T> {

    public final ObservableSource<T> source;

    public IgnoreElementsObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public Observable<T> provide() {
        // Goes through RxJavaPlugins.onAssembly so any installed assembly hook sees the new
        // Observable.
        return RxJavaPlugins.onAssembly(new ObservableIgnoreElements(source));
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        // Each subscription gets its own observer, so subscriptions share no state.
        source.subscribe(new IgnoreElementsObserver<T>(observer));
    }

    /**
     * Observer that drops all elements and forwards only terminal events.
     *
     * @param <T> the value type
     */
    public static final class IgnoreElementsObserver<T> implements Observer<T>, Disposable {
        public Disposable upstream;
        public final CompletableObserver downstream;

        public IgnoreElementsObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream is stored before downstream is signalled, so a dispose made inside
            // downstream's onSubscribe reaches the source.
            upstream = d;
            downstream.onSubscribe(this);
        }

        /**
         * Items are dropped; a Completable carries no values, only its terminal event.
         */
        @Override
        public void onNext(T t) {
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
