/*
 * Supplies fixed layout values for a search widget: a search button mode of 0, a pixel offset
 * chosen by style, a resource id read from a typed array and a SCAN capture mode. It also reports
 * the feature enabled only on a non-large screen with a scanner app installed.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;

/**
 * {@link DimensionSource} 实现
 *
 */
public class DimensionProvider implements DimensionSource {
    @Override
    public int getSearchButtonMode(boolean isVertical) {
        return 0;
    }

    @Override
    public int getDimensionValue(Resources resources, int style) {
        // Styles 1 and 2 share one dimension; style 0 and any unknown style fall back to the same
        // default dimension.
        if (style == 0) {
            return resources.getDimensionPixelOffset(2131166305);
        }
        if (style == 3) {
            return resources.getDimensionPixelOffset(2131166384);
        }

        if (style == 1 || style == 2) {
            return resources.getDimensionPixelOffset(2131166398);
        }
        return resources.getDimensionPixelOffset(2131166305);
    }

    @Override
    public int getValueFromArray(TypedArray array) {
        // Reads the resource id at index 5, returning 0 when that attribute is unset.
        return array.getResourceId(5, 0);
    }

    @Override
    public boolean isEnabled() {
        return !DeviceUtil5.isLargeScreen() && PackageUtil.isAppInstalled("com.huawei.scanner");
    }

    public boolean isFeatureSupported() {
        return DeviceFlagUtils.isEnabled();
    }

    @Override
    public CaptureMode getScanType(Object payload) {
        return CaptureMode.SCAN;
    }
}
