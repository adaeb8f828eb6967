/*
 * Turns an HttpCall into an RxJava Observable that emits the call's Response and then completes.
 * Each subscription clones the stored call, gives the observer a CloneSubscriber as its
 * Disposable, and enqueues the clone with that same object as its callback. Disposing cancels the
 * clone. Success is relayed as onNext plus onComplete and failure as onError, and errors thrown by
 * the observer itself go to RxJavaPlugins.
 */
package unnamed;

import retrofit2.Response;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ClonedObservable<T> extends Observable<Response<T>> {

    public final HttpCall<T> source;

    public ClonedObservable(HttpCall<T> originalCall) {
        this.source = originalCall;
    }

    @Override
    public void subscribeActual(Observer<? super Response<T>> observer) {
        // Clone the call for each subscriber.
        HttpCall<T> call = source.clone();
        CloneSubscriber<T> cloneSubscriber = new CloneSubscriber<>(call, observer);
        // onSubscribe runs before enqueue so the observer can dispose at once; in that case no
        // request is sent.
        observer.onSubscribe(cloneSubscriber);
        if (cloneSubscriber.isDisposed()) {
            return;
        }

        call.enqueue(cloneSubscriber);
    }

    public static final class CloneSubscriber<T> implements Disposable, RequestCallback<T> {
        /**
         * Holds the per-subscription clone, not the shared original, so dispose cancels only this
         * subscriber's request.
         */
        public final HttpCall<?> source;
        public final Observer<? super Response<T>> downstream;

        /**
         * Volatile because dispose may run on a different thread from the callback that reads it.
         */
        public volatile boolean disposed;
        public boolean done = false;

        public CloneSubscriber(HttpCall<?> source, Observer<? super Response<T>> observer) {
            this.source = source;
            this.downstream = observer;
        }

        @Override
        public void onSuccess(HttpCall<T> call, Response<T> adResult) {
            if (disposed) {
                return;
            }

            try {
                downstream.onNext(adResult);

                if (!disposed) {
                    // done is set before onComplete, so an exception thrown from onComplete goes
                    // to RxJavaPlugins rather than becoming a second terminal onError.
                    done = true;
                    downstream.onComplete();
                }
            } catch (Throwable t) {
                // Fatal errors are rethrown; an exception from onNext becomes onError unless the
                // observer has already disposed.
                Exceptions.throwIfFatal(t);
                if (done) {
                    RxJavaPlugins.onError(t);
                } else if (!disposed) {
                    try {
                        downstream.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }

        @Override
        public void onFailure(HttpCall<T> call, Throwable t) {
            // A canceled call here means dispose ran, so the failure is dropped instead of
            // reaching an observer that has left.
            if (call.isCanceled()) {
                return;
            }

            try {
                downstream.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            source.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
