/*
 * Wraps a source so each incoming value overwrites a single held slot instead of being queued,
 * after which drain is called.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;

public final class FlowableLatestValue<T> extends SourceOperator<T, T> {

    public FlowableLatestValue(Observable2<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new LatestSubscriber<T>(observer));
    }

    public static final class LatestSubscriber<T> extends DrainSubscriber<T, T> {

        public static final long serialVersionUID = 163080509307634843L;

        public LatestSubscriber(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void onNext(T value) {
            // lazySet gives an ordered write without a full fence, and drain runs only after the
            // slot holds the new value.
            current.lazySet(value);
            drain();
        }
    }
}
