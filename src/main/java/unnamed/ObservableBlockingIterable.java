/*
 * Turns an observable source into a blocking iterator that yields the newest value not yet taken.
 * Each iterator() call makes a fresh subscription to the materialized source, so values,
 * completion and errors all arrive as notifications into one slot. The subscriber side fills the
 * slot and signals a semaphore; hasNext waits on the semaphore, takes the notification and keeps
 * it in lastKind until next consumes it.
 */
package unnamed;

import io.reactivex.rxjava3.core.Notification;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.internal.util.BlockingHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

/**
 * Returns an {@link Iterable} that blocks until the Observable emits another item, then returns
 * that item.
 */
public final class ObservableBlockingIterable<T> implements Iterable<T> {

    /** The source observable. */
    public final ObservableSource<T> source;

    /**
     * Initializes the this operator.
     * @param source the source Publisher
     */
    public ObservableBlockingIterable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        BlockingIterator<T> bi = new BlockingIterator<T>();
        // Subscribing before returning means values emitted before the first hasNext still reach
        // the slot, though only the newest is kept.
        Observable.wrap(source).materialize().subscribe(bi);
        return bi;
    }

    /**
     * Wraps the upstream's Notifications into a single blocking-consumable object.
     *
     * @param <T> the value type
     */
    public static final class BlockingIterator<T>
            extends OnStartObserver<Notification<T>>
            implements Iterator<T> {

        public final Semaphore semaphore;

        public final AtomicReference<Notification<T>> value;

        public Notification<T> lastKind;

        public BlockingIterator() {
            this.semaphore = new Semaphore(0);
            this.value = new AtomicReference<Notification<T>>();
        }

        @Override
        public void onNext(Notification<T> t) {
            // A notification not yet taken is overwritten, and the semaphore is released only when
            // the slot was empty, so at most one permit is ever available.
            boolean wasNotAvailable = value.getAndSet(t) == null;

            if (wasNotAvailable) {
                semaphore.release();
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            RxJavaPlugins.onError(e);
        }



        @Override
        public boolean hasNext() {
            if (lastKind != null && lastKind.isOnError()) {
                throw ExceptionHelper.wrapOrThrow(lastKind.getError());
            }
            // A notification already held in lastKind is reused, so repeated hasNext calls do not
            // block again.
            if (lastKind == null) {
                Notification<T> kind;
                try {
                    BlockingHelper.verifyNonBlocking();
                    semaphore.acquire();
                    kind = value.getAndSet(null);
                    lastKind = kind;
                } catch (InterruptedException ie) {
                    // On interrupt the subscription is disposed and the error kept, so later
                    // hasNext calls rethrow it.
                    dispose();
                    lastKind = Notification.createOnError(ie);
                    throw ExceptionHelper.wrapOrThrow(ie);
                }

                if (kind.isOnError()) {
                    throw ExceptionHelper.wrapOrThrow(kind.getError());
                }
            }
            // False once the completion notification has been taken.
            return lastKind.isOnNext();
        }

        @Override
        public T next() {
            if (hasNext()) {
                T result = lastKind.getValue();
                // Clearing lastKind makes the next hasNext wait for a new notification.
                lastKind = null;
                return result;
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }
    }
}
