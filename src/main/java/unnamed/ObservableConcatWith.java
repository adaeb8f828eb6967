/*
 * Mirrors an upstream Observable and, if that upstream completes without emitting, subscribes the
 * same observer to a fallback source and mirrors the fallback instead. One ConcatOtherSubscriber
 * per subscription forwards items and errors. It uses firstSource to track whether the upstream
 * stayed empty. It passes each source's Disposable to an arbiter that downstream received first.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 上游未发射任何数据即完成时，切换订阅备用数据源
 */
public final class ObservableConcatWith<T> extends AbstractSourceObservable<T, T> {

    public final ObservableSource<? extends T> fallback;

    /**
     * 构造方法
     * @param source1 上游数据源
     * @param source2 备用数据源
     */
    public ObservableConcatWith(ObservableSource<T> source1, ObservableSource<? extends T> source2) {
        super(source1);
        this.fallback = source2;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ConcatOtherSubscriber<T> parent = new ConcatOtherSubscriber<>(observer, fallback);
        // Downstream gets the arbiter before upstream is subscribed, so it holds a single handle
        // across the later switch to the fallback.
        observer.onSubscribe(parent.arbiter);
        source.subscribe(parent);
    }

    public static final class ConcatOtherSubscriber<T> implements Observer<T> {
        public final Observer<? super T> downstream;

        public final ObservableSource<? extends T> fallback;

        public final SequentialDisposable arbiter;

        public boolean firstSource;

        public ConcatOtherSubscriber(Observer<? super T> actual, ObservableSource<? extends T> other) {
            this.downstream = actual;
            this.fallback = other;
            this.firstSource = true;
            this.arbiter = new SequentialDisposable();
        }

        @Override
        public void onComplete() {
            // The upstream was empty, so the flag is cleared before subscribing the fallback; the
            // fallback's own completion then goes to downstream instead of subscribing the
            // fallback again.
            if (firstSource) {
                firstSource = false;
                fallback.subscribe(this);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            if (firstSource) {
                firstSource = false;
            }
            downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Disposable s) {
            arbiter.update(s);
        }
    }
}
