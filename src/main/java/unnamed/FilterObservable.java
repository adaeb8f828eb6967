/*
 * Emits exactly one Boolean telling whether any upstream item satisfies the predicate: true on the
 * first match, after which the upstream is disposed and the stream completes, or false when the
 * upstream completes without a match. A predicate that throws disposes the upstream and becomes an
 * onError. The done flag allows one terminal signal only, and errors arriving after it go to
 * RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Observer;

public final class FilterObservable<T> extends AbstractSourceObservable<T, Boolean> {

    public final ThrowingPredicate<? super T> predicate;

    public FilterObservable(ObservableSource<T> source, ThrowingPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super Boolean> observer) {
        this.source.subscribe(new FilterObserver<T>(observer, predicate));
    }

    public static final class FilterObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super Boolean> downstream;
        public final ThrowingPredicate<? super T> predicate;

        public Disposable upstream;

        public boolean done;

        public FilterObserver(Observer<? super Boolean> downstream, ThrowingPredicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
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
            // validate rejects a second subscription, so only the first upstream is kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            // Items after a match or an error are ignored.
            if (done) {
                return;
            }

            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // Fatal JVM errors are rethrown instead of being sent downstream.
                Exceptions.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }
            if (b) {
                // done is set before disposing, so anything the upstream still delivers is
                // ignored.
                done = true;
                upstream.dispose();
                downstream.onNext(true);
                downstream.onComplete();
            }
        }

        @Override
        public void onComplete() {
            // Reached without a match, so false is emitted before completing.
            if (!done) {
                done = true;

                downstream.onNext(false);
                downstream.onComplete();
            }
        }
    }
}
