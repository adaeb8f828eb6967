/*
 * Describes one kind of activity launch: createIntent turns an input into the Intent to start,
 * parseResult turns the returned result code and Intent into the output, and getSynchronousResult
 * may supply an output at once, wrapped in SynchronousResult.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, @SuppressLint({"UnknownNullness"}) I input);

    @SuppressLint({"UnknownNullness"})
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * The base returns null, meaning no immediate result; subclasses override it to hand back a
     * value.
     */
    public SynchronousResult<O> getSynchronousResult(Context context, @SuppressLint({"UnknownNullness"}) I input) {
        return null;
    }

    public static final class SynchronousResult<T> {
        @SuppressLint({"UnknownNullness"})
        public final T value;

        public SynchronousResult(@SuppressLint({"UnknownNullness"}) T value) {
            this.value = value;
        }
        @SuppressLint({"UnknownNullness"})
        public T getValue() {
            return this.value;
        }
    }
}
