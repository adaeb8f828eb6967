package unnamed;

import java.util.NoSuchElementException;

/**
 * Completes with the only element of the sequence, with the default value
 * when the sequence is empty, or with an error when it has more than one element.
 *
 * @param <T> the value type
 */
public final class SingleElementObserver<T> extends DisposableFuture<T> {
    /** The default value if the upstream is empty. */
    public final T defaultValue;
    /** Specifies if the default value should be returned instead of a NoSuchElementException. */
    public final boolean hasDefault;

    public SingleElementObserver(boolean hasDefault, T defaultValue) {
        this.hasDefault = hasDefault;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onNext(T t) {
        // A second element clears the stored value and fails the future; a null element cannot be
        // told apart from no element.
        if (value != null) {
            value = null;
            completeExceptionally(new IllegalArgumentException("Sequence contains more than one element!"));
        } else {
            value = t;
        }
    }

    @Override
    public void onComplete() {
        // Skipped if a second element has already failed the future.
        if (!isDone()) {
            Object val = value;
            clearValue();
            if (val == null) {
                // With no element, the default is used if one was given, otherwise it fails with
                // NoSuchElementException.
                if (hasDefault) {
                    val = defaultValue;
                } else {
                    completeExceptionally(new NoSuchElementException());
                    return;
                }
            }
            complete((T)val);
        }
    }
}
