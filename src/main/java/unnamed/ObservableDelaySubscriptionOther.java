/*
 * Delays subscribing to main until other emits its first item or completes, then relays main's
 * events to the child unchanged. If other fails first, the child gets that error and main is never
 * subscribed. One SequentialDisposable, handed to the child at subscription, holds other's
 * Disposable and then main's, so disposing the child reaches whichever source is active.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Observer;

public final class ObservableDelaySubscriptionOther<T, U> extends Observable<T> {
    public final ObservableSource<? extends T> main;
    public final ObservableSource<U> other;

    public ObservableDelaySubscriptionOther(ObservableSource<? extends T> main, ObservableSource<U> other) {
        this.main = main;
        this.other = other;
    }

    @Override
    public void subscribeActual(final Observer<? super T> child) {
        final SequentialDisposable serial = new SequentialDisposable();
        // The child gets its Disposable before other is subscribed, so it can dispose during the
        // wait.
        child.onSubscribe(serial);

        OtherObserver otherO = new OtherObserver(serial, child);
        other.subscribe(otherO);
    }

    public final class OtherObserver implements Observer<U> {

        /**
         * Set by the first signal from other; later items, completions and errors then do nothing
         * to the child.
         */
        public boolean done;
        public final SequentialDisposable serial;
        public final Observer<? super T> child;

        public OtherObserver(SequentialDisposable serial, Observer<? super T> child) {
            this.serial = serial;
            this.child = child;
        }

        @Override
        public void onSubscribe(Disposable d) {
            serial.update(d);
        }

        @Override
        public void onNext(U value) {
            // The first item counts as completion, so main starts then and the item itself is
            // dropped.
            onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // An error arriving after done cannot reach the child, so it goes to
            // RxJavaPlugins.reportError.
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            child.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            // Guarded by done, so main is subscribed at most once.
            main.subscribe(new MainObserver());
        }

        public final class MainObserver implements Observer<T> {

            @Override
            public void onSubscribe(Disposable d) {
                serial.update(d);
            }

            @Override
            public void onNext(T value) {
                child.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onComplete() {
                child.onComplete();
            }
        }
    }
}
