/*
 * Wraps an RxJava source so that a consumer runs on each item just after that item has been handed
 * downstream. subscribeActual puts an OnAfterNextObserver in front of every downstream observer.
 * In normal mode the consumer runs inside onNext. In fused mode the downstream pulls items through
 * poll, and the consumer runs there instead.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.BasicFuseableObserver;
import io.reactivex.rxjava3.core.Observer;

public final class OnAfterNextObservable<T> extends AbstractObservableWithUpstream<T, T> {
    public final Consumer<? super T> onAfterNext;

    public OnAfterNextObservable(ObservableSource<T> source, Consumer<? super T> onAfterNext) {
        super(source);
        this.onAfterNext = onAfterNext;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new OnAfterNextObserver<>(observer, onAfterNext));
    }

    public static final class OnAfterNextObserver<T> extends BasicFuseableObserver<T, T> {

        public final Consumer<? super T> onAfterNext;

        public OnAfterNextObserver(Observer<? super T> actual, Consumer<? super T> onAfterNext) {
            super(actual);
            this.onAfterNext = onAfterNext;
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);

            // In fused mode onNext only signals that items are ready, so the consumer is left to
            // poll and does not run twice. If the consumer throws, fail disposes upstream and
            // errors the downstream.
            if (sourceMode == NONE) {
                try {
                    onAfterNext.accept(t);
                } catch (Throwable ex) {
                    fail(ex);
                }
            }
        }

        @Override
        public T poll() throws Throwable {
            T v = qd.poll();
            if (v != null) {
                onAfterNext.accept(v);
            }
            return v;
        }

        @Override
        public int requestFusion(int mode) {
            // Passes the fusion request on to the source unless the downstream asks for boundary
            // fusion. In that case fusion is declined and items arrive through onNext.
            return transitiveBoundaryFusion(mode);
        }
    }
}
