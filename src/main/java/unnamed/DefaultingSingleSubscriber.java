package unnamed;

import java.util.NoSuchElementException;

/**
 * Resolves a future from a stream. The first onNext completes it with that value; a completion
 * with no value gives defaultItem, or a NoSuchElementException when hasDefault is false.
 */
public final class DefaultingSingleSubscriber<T> extends DisposableFuture<T> {

    public final T defaultItem;

    public final boolean hasDefault;

    public DefaultingSingleSubscriber(boolean hasDefault, T defaultItem) {
        this.hasDefault = hasDefault;
        this.defaultItem = defaultItem;
    }

    @Override
    public void onComplete() {

        // Does nothing once the future is done, so a value already set by onNext stands.
        if (!isDone()) {
            clearValue();
            if (hasDefault) {
                complete(defaultItem);
            } else {
                completeExceptionally(new NoSuchElementException());
            }
        }
    }

    @Override
    public void onNext(T value) {
        complete(value);
    }
}
