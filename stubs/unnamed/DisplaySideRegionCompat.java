package unnamed;

import android.graphics.Rect;

/**
 * Stand-in for the ROM's display side region (the curved screen edges): the safe insets inside it.
 * A plain device has no side region, so there are none.
 */
public class DisplaySideRegionCompat {
    public Rect getSafeInsets() {
        return null;
    }
}
