package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips the head image of a topic card with buttons under it: only its top corners are rounded,
 * so the image joins the button row below.
 */
public class ButtonCardOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public ButtonCardOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The rounded rectangle runs one radius past the bottom edge, so the bottom corners are cut
        // off square by the view's bounds.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + (int) radius, radius);
    }
}
