package unnamed;

import android.graphics.drawable.Drawable;

/***
 * An interface which can be implemented by classes intending to allow drawables
 * to be registered.
 */
public interface DrawableCollection {
    void add(Drawable drawable);

    /**
     * Counterpart of add, for drawables previously registered through it.
     */
    void remove(Drawable drawable);
}
