package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds only the bottom corners (the last item of a group): the outline starts one radius above
 * the view, so the top corners are cut off square.
 */
public class BottomOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public BottomOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, Math.round(-radius), view.getWidth(), view.getHeight(), radius);
    }
}
