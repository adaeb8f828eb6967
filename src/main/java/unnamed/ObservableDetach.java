/*
 * Passes every upstream signal through unchanged and drops its references to both sides once the
 * sequence terminates or is disposed.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.EmptyComponent;
import io.reactivex.rxjava3.core.Observer;

/**
 * Nulls out references to the upstream producer and downstream consumer if the sequence completes or
 * is disposed.
 */
public final class ObservableDetach<T> extends AbstractSourceObservable<T, T> {

    public ObservableDetach(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new DetachObserver<T>(observer));
    }

    public static final class DetachObserver<T> implements Observer<T>, Disposable {
        public Observer<? super T> downstream;

        public Disposable upstream;

        public DetachObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            // The downstream is saved locally and both fields are swapped for empty placeholders
            // before it is signalled, so this observer holds nothing even while the downstream
            // call runs.
            Observer<? super T> a = downstream;
            this.upstream = EmptyComponent.INSTANCE;
            this.downstream = EmptyComponent.asObserver();

            a.onError(e);
        }

        @Override
        public void onComplete() {
            Observer<? super T> a = downstream;
            this.upstream = EmptyComponent.INSTANCE;
            this.downstream = EmptyComponent.asObserver();

            a.onComplete();
        }

        @Override
        public void dispose() {
            // The upstream is captured before the swap so the real one is still disposed; after
            // this, later signals go to an empty observer.
            Disposable d = upstream;
            this.upstream = EmptyComponent.INSTANCE;
            this.downstream = EmptyComponent.asObserver();

            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            // After detaching, this reports the placeholder's state rather than the original
            // upstream's.
            return upstream.isDisposed();
        }

    }

}
