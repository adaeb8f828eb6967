/*
 * Turns a stream of Retrofit Response objects into a stream of their bodies. Each successful
 * response emits its body downstream, and the first unsuccessful one ends the stream with an
 * HttpException built from that response. DematerializeObserver sits between the source and the
 * subscriber. After that error, its done flag drops the source's later completion and sends any
 * later source error to the RxJavaPlugins global handler instead of downstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Observer;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Convert {@link Response} items into signals/items of the downstream receiver.
 *
 */
public final class Dematerialize<T> extends Observable<T> {
    public final Observable<Response<T>> source;

    public Dematerialize(Observable<Response<T>> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(new DematerializeObserver<T>(s));
    }

    public static class DematerializeObserver<T> implements Observer<Response<T>> {

        public final Observer<? super T> downstream;

        public boolean done;

        public DematerializeObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(Response<T> t) {
            // isSuccessful is true for HTTP codes 200 to 299; a 404 response, for example, becomes
            // an HttpException carrying that response.
            if (t.isSuccessful()) {
                downstream.onNext(t.body());
            } else {
                // done is set before the error is sent, so a completion that follows from the
                // source is dropped and downstream sees a single terminal signal.
                done = true;
                Throwable ex = new HttpException(t);
                try {
                    downstream.onError(ex);
                } catch (Throwable e) {
                    // When downstream's onError itself throws, no one is left to notify, so a
                    // non-fatal failure is reported to the global handler together with the
                    // HttpException.
                    Exceptions.throwIfFatal(e);
                    RxJavaPlugins.onError(new CompositeException(ex, e));
                }
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                Throwable ex = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                ex.initCause(t);
                RxJavaPlugins.onError(ex);
                return;
            }
            downstream.onError(t);
        }

        @Override
        public void onSubscribe(Disposable s) {
            downstream.onSubscribe(s);
        }

    }
}
