package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips to a rectangle of a fixed size with all four corners rounded.
 */
public class CornerOutlineProvider extends ViewOutlineProvider {
    private final int width;
    private final int height;
    private final int radius;

    public CornerOutlineProvider(int width, int height, int radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, width, height, radius);
    }
}
