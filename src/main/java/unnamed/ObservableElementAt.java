/*
 * Implements an RxJava operator that forwards only the item at a given zero-based position in its
 * source. subscribeActual wraps each downstream observer in an ElementAtObserver. That observer
 * counts onNext calls, emits the matching item, completes and disposes upstream. If the source
 * completes first, it falls back to defaultValue or a NoSuchElementException. The done flag is the
 * shared state that stops the observer from signalling downstream after it has terminated.
 */
package unnamed;

import java.util.NoSuchElementException;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Signals the specified (zero-based) indexed element from the source sequence or a default item
 * if the sequence doesn't contain enough items.
 *
 * @param <T> the source and result value type
 */
public final class ObservableElementAt<T> extends AbstractSourceObservable<T, T> {
    /** The index of the desired element. */
    public final long index;
    /** The default element to signal if the source is shorter than this. */
    public final T defaultValue;
    /** If true and there is no default value, NoSuchElementException is signalled. */
    public final boolean errorOnFewer;

    public ObservableElementAt(ObservableSource<T> source, long index, T defaultValue,
            boolean errorOnFewer) {
        super(source);
        this.index = index;
        this.defaultValue = defaultValue;
        this.errorOnFewer = errorOnFewer;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        // A new observer is made for each subscription, so each subscriber has its own counter
        // starting at zero.
        source.subscribe(new ElementAtObserver<T>(t, index, defaultValue, errorOnFewer));
    }

    public static final class ElementAtObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final long index;
        public final T defaultValue;
        public final boolean errorOnFewer;

        public Disposable upstream;

        /**
         * Number of items seen so far that did not match; it equals the zero-based position of the
         * next incoming item.
         */
        public long count;

        /**
         * Set once a terminal signal has gone downstream; after that, onNext calls are dropped and
         * errors are routed to the global RxJavaPlugins handler.
         */
        public boolean done;

        public ElementAtObserver(Observer<? super T> actual, long index, T defaultValue, boolean errorOnFewer) {
            this.downstream = actual;
            this.index = index;
            this.defaultValue = defaultValue;
            this.errorOnFewer = errorOnFewer;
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
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe and disposes the extra disposable, so upstream
            // is assigned only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // 基于指定的索引取原值
            long c = count;
            // Example with index 2: items a, b and c arrive; a and b raise count to 1 and then 2,
            // and c matches, so c is emitted followed by completion. done is set before disposing
            // upstream so any item still delivered afterwards is ignored.
            if (c == index) {
                done = true;
                upstream.dispose();
                downstream.onNext(t);
                downstream.onComplete();
                return;
            }
            // Only non-matching items increment count, so it never goes past index.
            count = c + 1;
        }

        @Override
        public void onError(Throwable t) {
            // Once the element has been emitted, downstream has already completed, so a late error
            // cannot be delivered there and goes to RxJavaPlugins instead.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;

                T v = defaultValue;
                // Reached only when the source ended with fewer than index + 1 items. A null
                // default with errorOnFewer produces NoSuchElementException, a non-null default is
                // emitted before completing, and a null default without errorOnFewer completes
                // empty.
                if (v == null && errorOnFewer) {
                    downstream.onError(new NoSuchElementException());
                } else {
                    if (v != null) {   // 取不到对应元素的默认值
                        downstream.onNext(v);
                    }

                    downstream.onComplete();
                }
            }
        }
    }
}
