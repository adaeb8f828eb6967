/*
 * Adapts a ViewGroup's ViewGroupOverlay to OverlayInterface, forwarding each add and remove of
 * drawables or views unchanged. Overlay content is drawn above the group's children and is not
 * laid out with them.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

public class OverlayWrapper implements OverlayInterface {

    public final ViewGroupOverlay overlay;

    public OverlayWrapper(ViewGroup viewGroup) {
        overlay = viewGroup.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void add(View view) {
        overlay.add(view);
    }

    @Override
    public void remove(Drawable drawable) {
        overlay.remove(drawable);
    }

    @Override
    public void remove(View view) {
        overlay.remove(view);
    }
}
