/*
 * Exposes an ObservableSource as an Iterable that yields its most recent value, starting from a
 * given initial value. Each iterator call subscribes a new LatestSubscriber, which stores every
 * signal as a NotificationLite object in one volatile field. The returned iterator reads that
 * field, so values emitted between reads are skipped and back-to-back reads can return the same
 * value. Iteration ends after completion, and a stored error is rethrown from next.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;

public final class BehaviorIterable<T> implements Iterable<T> {

    public final ObservableSource<T> source;
    public final T initialValue;
    public BehaviorIterable(ObservableSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }

    @Override
    public Iterator<T> iterator() {
        // Subscribes before returning the iterator, so a source that emits synchronously has
        // already replaced the initial value.
        LatestSubscriber<T> los = new LatestSubscriber<T>(initialValue);
        source.subscribe(los);
        return los.newIterator();
    }

    public static final class LatestSubscriber<T> extends ResourceObserver<T> {
        /**
         * Each signal overwrites this; a terminal signal replaces the last value.
         */
        public volatile Object latest;

        public LatestSubscriber(T value) {
            this.latest = NotificationLite.next(value);
        }

        public LatestIterator newIterator() {
            return new LatestIterator();
        }

        @Override
        public void onNext(T t) {
            latest = NotificationLite.next(t);
        }

        @Override
        public void onError(Throwable t) {
            latest = NotificationLite.error(t);
        }

        @Override
        public void onComplete() {
            latest = NotificationLite.complete();
        }

        public final class LatestIterator implements Iterator<T> {

            public Object pending;

            @Override
            public boolean hasNext() {
                // Snapshots the current signal so the following next returns exactly what hasNext
                // checked.
                pending = latest;
                return !NotificationLite.isComplete(pending);
            }

            @Override
            public T next() {
                try {
                    // A next without a preceding hasNext reads the latest signal directly.
                    if (pending == null) {
                        pending = latest;
                    }
                    if (NotificationLite.isComplete(pending)) {
                        throw new NoSuchElementException();
                    }
                    if (NotificationLite.isError(pending)) {
                        throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(pending));
                    }
                    return NotificationLite.getValue(pending);
                } finally {

                    // Cleared even when throwing, so the next call takes a fresh snapshot.
                    pending = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }
    }
}
