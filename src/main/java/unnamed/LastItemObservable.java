/*
 * An operator that swallows every onNext and keeps only the most recent value. When the upstream
 * completes, it emits that value, if there is one, and then onComplete. An error clears the stored
 * value and forwards the error without emitting it, and disposing also drops the value. The inner
 * observer is itself the Disposable handed downstream and delegates to the upstream one.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * 这个操作符只在onComplete时将最后一个数据发送出去
 *
 * @param <T> 数据类型
 */
public final class LastItemObservable<T> extends AbstractSourceObservable<T, T> {
    public LastItemObservable(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new LastItemObserver<>(observer));
    }

    public static final class LastItemObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;

        public T lastValue;
        public Disposable upstream;

        public LastItemObserver(Observer<? super T> observer) {
            this.downstream = observer;
        }

        /**
         * 发送最后一个事件
         */
        public void emitLast() {
            // The value is copied to a local and the field cleared before onNext, so it is emitted
            // at most once and not kept afterwards. An empty source completes with no onNext.
            T local = this.lastValue;
            if (local != null) {
                this.lastValue = null;
                this.downstream.onNext(local);
            }
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            lastValue = null;
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate rejects a second onSubscribe by disposing the new disposable, so upstream
            // is assigned only once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            this.lastValue = value;
        }

        @Override
        public void onError(Throwable e) {
            lastValue = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            emitLast();
        }
    }
}
