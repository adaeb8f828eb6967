/*
 * Adapts an observable source into a single. Exactly one item goes to onSuccess, and an empty
 * source yields the default value. A second item ends the stream with an IllegalArgumentException.
 * Each subscription wraps the downstream observer in a new inner observer holding the upstream
 * handle, the pending item and a done flag, which blocks every signal after the first terminal
 * one.
 */
package unnamed;

import java.util.NoSuchElementException;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Observer;

public final class SingleOrDefault<T> extends io.reactivex.rxjava3.core.Single<T>  {

    public final ObservableSource<? extends T> source;

    public final T defaultValue;

    public SingleOrDefault(ObservableSource<? extends T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(io.reactivex.rxjava3.core.SingleObserver<? super T> observer) {
        source.subscribe(new SingleOrDefaultObserver<T>(observer, defaultValue));
    }

    public static final class SingleOrDefaultObserver<T> implements Observer<T>, Disposable {
        public final io.reactivex.rxjava3.core.SingleObserver<? super T> actual;

        public final T defaultValue;

        public Disposable upstream;

        public T value;

        public boolean done;

        public SingleOrDefaultObserver(io.reactivex.rxjava3.core.SingleObserver<? super T> actual, T defaultValue) {
            this.actual = actual;
            this.defaultValue = defaultValue;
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
        public void onSubscribe(Disposable upstream) {
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                actual.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // A stored item means this is the second one, so the upstream is disposed before the
            // error is sent and no further items arrive. For 5 then 6, the 6 triggers the error
            // and 5 is never emitted.
            if (value != null) {
                done = true;
                upstream.dispose();
                actual.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            // After a terminal signal the downstream cannot receive another error, so it goes to
            // the global RxJava error handler.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            actual.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            T v = value;
            value = null;
            // An empty source falls back to the default, and a null default gives
            // NoSuchElementException. For example, an empty source with default 0 sends
            // onSuccess(0).
            if (v == null) {
                v = defaultValue;
            }
            if (v != null) {
                actual.onSuccess(v);
            } else {
                actual.onError(new NoSuchElementException());
            }
        }
    }

}
