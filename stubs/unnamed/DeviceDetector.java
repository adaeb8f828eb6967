package unnamed;

/**
 * Stand-in for the ROM's foldable-device detector: a plain device is no foldable of that kind and
 * is never in its expanded display mode.
 */
public class DeviceDetector {
    public static final int TARGET_TYPE = 1;
    public static final int EXPAND_MODE = 1;

    public static int getDeviceType() {
        return 0;
    }

    public static int getDisplayMode() {
        return 0;
    }

    public static boolean isTahiti() {
        return false;
    }

    public static boolean isTahitiDevice() {
        return false;
    }
}
