package unnamed;

import android.os.Build;

/**
 * Device capabilities checked by item views.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** From Android 9 hidden View fields are not writable by reflection, so a view is laid out again instead. */
    public static boolean isRelayoutSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
