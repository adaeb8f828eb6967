package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drawables and views drawn over a view group, as a ViewGroupOverlay does.
 */
public interface OverlayInterface {
    void add(Drawable drawable);

    void add(View view);

    void remove(Drawable drawable);

    void remove(View view);
}
