package unnamed;

import android.graphics.Rect;

import com.hihonor.android.view.DisplaySideRegionEx;

/**
 * Holds a DisplaySideRegionEx of either the Honor or the Huawei SDK; FeatureFlags.enabled selects which one is read.
 */
public class DisplaySideRegionHolder extends FeatureFlags {
    public Object displaySideRegion;

    public Rect getSafeInsets2() {
        // Only the type matching the flag is read. An object of the other SDK's type, or no object
        // at all, gives null.
        if (FeatureFlags.enabled) {
            if (displaySideRegion instanceof DisplaySideRegionEx) {
                return ((DisplaySideRegionEx) displaySideRegion).getSafeInsets();
            }
        } else {
            if (displaySideRegion instanceof com.huawei.android.view.DisplaySideRegionEx) {
                return ((com.huawei.android.view.DisplaySideRegionEx) displaySideRegion).getSafeInsets();
            }
        }
        return null;
    }

    /**
     * Any object is accepted here, and its type is checked only in getSafeInsets2.
     */
    public void setDisplaySideRegion(Object object) {
        displaySideRegion = object;
    }
}
