/*
 * An operator that forwards only the items passing a predicate from a source observable to its
 * observer. subscribeActual wraps the downstream observer in FilterObserver. In normal delivery it
 * tests each item in onNext; once queue fusion is negotiated, it tests items inside poll instead.
 * A predicate exception in onNext goes through fail, which ends the stream with that error.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.observers.BasicFuseableObserver;

public final class ObservableFilter<T> extends AbstractSourceObservable<T, T> {

    final ThrowingPredicate<? super T> predicate;

    public ObservableFilter(ObservableSource<T> source, ThrowingPredicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        source.subscribe(new FilterObserver<>(t, predicate));
    }

    static final class FilterObserver<T> extends BasicFuseableObserver<T, T> {

        final ThrowingPredicate<? super T> predicate;

        FilterObserver(Observer<? super T> actual, ThrowingPredicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            // sourceMode 0 means no fusion, so items arrive here and are tested. In a fused mode
            // onNext only signals that poll has data, and the null is passed on so downstream
            // drains through poll.
            if (sourceMode == 0) {
                boolean b;

                try {
                    b = predicate.test(t);
                } catch (Throwable ex) {
                    fail(ex);
                    return;
                }

                if (b) {
                    downstream.onNext(t);
                }
            } else {
                downstream.onNext(null);
            }
        }

        @Override
        public int requestFusion(int mode) {
            // Fusion across a thread boundary is refused, because poll runs the predicate on
            // whichever thread drains the queue.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public T poll() throws Throwable {
            for (; ; ) {
                // Keeps pulling until an item passes or the queue is empty; rejected items are
                // skipped, and predicate exceptions propagate to the caller of poll.
                T v = qd.poll();

                if (v == null || predicate.test(v)) {
                    return v;
                }
            }
        }
    }
}
