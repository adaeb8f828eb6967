/*
 * Wraps an upstream ObservableSource so that errors accepted by the predicate end the sequence
 * with onComplete instead of onError. subscribeActual subscribes the source with a
 * CompleteOnErrorObserver. That observer passes onNext and onComplete through unchanged and sends
 * each error through the predicate. The observer is also handed downstream as the Disposable, so
 * disposing it reaches the upstream it stored in onSubscribe.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * complete on error observable
 *
 * @param <T> type params
 */
public final class CompleteOnErrorObservable<T> extends AbstractSourceObservable<T, T> {
    /**
     * predicate
     */
    public final ThrowingPredicate<? super Throwable> predicate;

    /**
     * Constructor of CompleteOnErrorObservable
     *
     * @param source observable
     * @param predicate predicate
     */
    public CompleteOnErrorObservable(ObservableSource<T> source,
                                     ThrowingPredicate<? super Throwable> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // Each subscription gets its own observer, with its own upstream reference; only the
        // predicate is shared between them.
        source.subscribe(new CompleteOnErrorObserver<>(observer, predicate));
    }

    public static final class CompleteOnErrorObserver<T> implements Observer<T>, Disposable {
        /**
         * observer
         */
        public final Observer<? super T> downstream;

        /**
         * predicate
         */
        public final ThrowingPredicate<? super Throwable> predicate;

        /**
         * disposable
         */
        public Disposable upstream;

        /**
         * Constructor of CompleteOnErrorObserver
         *
         * @param downstream observer
         * @param predicate predicate
         */
        public CompleteOnErrorObserver(Observer<? super T> downstream,
                                ThrowingPredicate<? super Throwable> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate rejects a second Disposable when upstream is already set and disposes the
            // newcomer, so downstream.onSubscribe runs at most once.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable throwable) {
            boolean complete;

            try {
                // When the predicate returns true, the error becomes a normal completion; when it
                // returns false, the original error is forwarded unchanged.
                complete = predicate.test(throwable);
            } catch (Throwable exception) {
                // Fatal errors are rethrown. Any other failure of the predicate is reported
                // together with the original error, so neither one is lost.
                Exceptions.throwIfFatal(exception);

                downstream.onError(new CompositeException(throwable, exception));
                return;
            }

            if (complete) {
                downstream.onComplete();
            } else {
                downstream.onError(throwable);
            }
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Relies on onSubscribe having stored upstream first; downstream only receives this
            // object as a Disposable after that assignment.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
