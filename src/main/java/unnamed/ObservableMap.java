/*
 * Maps each item from a source through a function before passing it downstream, and turns a null
 * result or a thrown error into a stream failure. When the upstream supports queue fusion, items
 * are mapped instead as they are pulled through poll.
 */
package unnamed;

import java.util.Objects;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.observers.BasicFuseableObserver;

public final class ObservableMap<T, U> extends AbstractSourceObservable<T, U> {
    public final Function<? super T, ? extends U> mapper;

    public ObservableMap(ObservableSource<T> source, Function<? super T, ? extends U> function) {
        super(source);
        this.mapper = function;
    }

    @Override
    public void subscribeActual(Observer<? super U> observer) {
        this.source.subscribe(new MapObserver<>(observer, this.mapper));
    }

    public static final class MapObserver<T, U> extends BasicFuseableObserver<T, U> {
        public final Function<? super T, ? extends U> mapper;

        public MapObserver(Observer<? super U> actual, Function<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T value) {
            if (!this.done) {
                if (this.sourceMode != 0) {
                    // In fused mode the downstream drains values through poll, so onNext only
                    // signals that data is ready and carries null.
                    this.downstream.onNext(null);
                } else {
                    Object v;
                    try {
                        v = Objects.requireNonNull(this.mapper.apply(value), "The mapper function returned a null value.");
                    } catch (Throwable ex) {
                        // fail disposes the upstream and sends the error downstream; returning
                        // here keeps the failed value from being emitted.
                        fail(ex);
                        return;
                    }
                    this.downstream.onNext((U) v);
                }
            }
        }

        @Override
        public int requestFusion(int mode) {
            // Fusion is refused when the downstream asks for a thread boundary, since the mapper
            // would then run on the consumer's thread.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public U poll() throws Throwable {
            Object t = this.qd.poll();
            return t != null ? Objects.requireNonNull(this.mapper.apply((T) t), "The mapper function returned a null value.") : null;
        }
    }
}
