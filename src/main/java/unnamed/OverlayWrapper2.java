/*
 * Adapts a view's overlay to DrawableCollection: the constructor fetches the overlay once, and add
 * and remove forward each drawable to it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/**
 * Wraps the {@link ViewOverlay} of a view.
 */
public class OverlayWrapper2 implements DrawableCollection {
    public final ViewOverlay overlay;

    public OverlayWrapper2(View view) {
        this.overlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        overlay.remove(drawable);
    }
}
