package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;

/**
 * Region-specific search bar values: paddings, the search button mode, the scan entry and its
 * icon.
 */
public interface DimensionSource {
    /** Padding by index: 0 margin end, 1 padding start, 2 padding end, 3 margin start. */
    int getDimensionValue(Resources resources, int index);

    int getSearchButtonMode(boolean flag);

    int getValueFromArray(TypedArray array);

    boolean isEnabled();

    CaptureMode getScanType(Object payload);

    /** Whether voice input is offered. */
    boolean isFeatureSupported();
}
