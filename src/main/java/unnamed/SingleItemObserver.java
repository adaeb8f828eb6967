/*
 * Turns a stream into at most one result: onNext keeps only the latest item, and completion
 * completes the future with that item, the default, or NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleItemObserver<T> extends DisposableFuture<T> {
    public final boolean hasDefault;
    public final T defaultItem;

    public SingleItemObserver(boolean hasDefault, T defaultItem) {
        this.hasDefault = hasDefault;
        this.defaultItem = defaultItem;
    }

    @Override
    public void onComplete() {
        // A stored null counts as no item. The stored value is cleared before completing, so the
        // observer holds no reference afterwards.
        if (isDone()) {
            return;
        }
        T item = value;
        clearValue();
        if (item == null) {
            if (hasDefault) {
                item = defaultItem;
            } else {
                completeExceptionally(new NoSuchElementException());
                return;
            }
        }
        complete(item);
    }

    @Override
    public void onNext(T item) {
        value = item;
    }
}
