/*
 * Drops the first skipCount items of a source and passes every later item, plus completion and
 * errors, to the downstream observer. Each subscription builds its own SkipObserver, so every
 * subscriber has its own countdown. The observer is itself the Disposable handed downstream and
 * forwards dispose and isDisposed to the upstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class SkipObservable<T> extends AbstractSourceObservable<T, T> {
    public final long skipCount;

    public SkipObservable(ObservableSource<T> source, long skipCount) {
        super(source);
        this.skipCount = skipCount;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new SkipObserver<>(observer, this.skipCount));
    }

    public static final class SkipObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;

        public Disposable upstream;

        /**
         * Counts down once per dropped item; with a skipCount of 0 every item passes.
         */
        public long remaining;

        public SkipObserver(Observer<? super T> actual, long skipCount) {
            this.downstream = actual;
            this.remaining = skipCount;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            long remaining = this.remaining;
            // With skipCount 2 and items a, b, c: a sets remaining to 1, b sets it to 0, and only
            // c is forwarded.
            if (remaining != 0L) {
                this.remaining = remaining - 1;
            } else {
                this.downstream.onNext(t);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second Disposable while one is set, so upstream is assigned once
            // and the downstream sees onSubscribe once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
