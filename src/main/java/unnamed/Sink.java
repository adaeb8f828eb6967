/*
 * Base for a typed writer that accepts items with optional ActivityOptionsCompat and can be
 * flushed.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.core.app.ActivityOptionsCompat;

public abstract class Sink<I> {
    public abstract void flush();

    public void write(@SuppressLint({"UnknownNullness"}) I source) {
        // The single-argument form passes null options.
        write(source, null);
    }

    public abstract void write(@SuppressLint({"UnknownNullness"}) I item, ActivityOptionsCompat options);
}
