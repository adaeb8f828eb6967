package unnamed;

import android.graphics.Rect;

/**
 * The part of a view that is on screen, against the view's full size.
 */
public class VisibleRect {
    public final Rect rect;
    public final int width;
    public final int height;

    public VisibleRect(Rect rect, int width, int height) {
        this.rect = rect;
        this.width = width;
        this.height = height;
    }

    public boolean isVisible() {
        return rect.width() > 0 && rect.height() > 0;
    }

    public boolean isFullyVisible() {
        return isVisible() && rect.width() >= width && rect.height() >= height;
    }
}
