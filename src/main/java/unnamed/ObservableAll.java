/*
 * Emits one true when every upstream item passes the predicate, or one false at the first item
 * that fails, disposing the upstream at that point. AllObserver sits between the source and the
 * downstream and is the Disposable the downstream sees. Its done flag lets only one result or
 * error reach the downstream and ignores upstream signals after that.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ObservableAll<T> extends AbstractSourceObservable<T, Boolean> {

    public final ThrowingPredicate<? super T> predicate;

    public ObservableAll(ObservableSource<T> source, ThrowingPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(final Observer<? super Boolean> observer) {
        source.subscribe(new AllObserver<T>(observer, predicate));
    }

    public static final class AllObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super Boolean> downstream;
        public final ThrowingPredicate<? super T> predicate;

        public Disposable upstream;

        public boolean done;

        public AllObserver(Observer<? super Boolean> actual, ThrowingPredicate<? super T> predicate) {
            this.downstream = actual;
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
        public void onComplete() {
            if (done) {
                return;
            }
            // An empty source reaches here without any onNext, so it yields true.
            done = true;
            downstream.onNext(true);
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // Errors after termination go to RxJavaPlugins.reportError instead of the downstream.
                RxJavaPlugins.onError(t);
            } else {
                done = true;
                downstream.onError(t);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown. Any other predicate exception first disposes the
                // upstream so no more items arrive, then ends the downstream with that error.
                Exceptions.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }
            // The first failing item decides the result. done is set before disposing, so later
            // items and upstream terminal signals are dropped.
            if (!b) {
                done = true;
                upstream.dispose();
                downstream.onNext(false);
                downstream.onComplete();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second subscription by disposing the new Disposable, so the first
            // upstream stays in place.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }
    }
}
