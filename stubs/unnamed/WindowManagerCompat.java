package unnamed;

import android.view.WindowInsets;

/**
 * Stand-in for the ROM's window manager extension: the side region of a display with curved edges.
 * A plain device has none, so the region it gives has no safe insets.
 */
public class WindowManagerCompat {
    public static class LayoutParamsCompat {
        public static DisplaySideRegionCompat getDisplaySideRegion(WindowInsets insets) {
            return new DisplaySideRegionCompat();
        }
    }
}
