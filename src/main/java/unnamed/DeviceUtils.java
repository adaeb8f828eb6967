package unnamed;

/**
 * Device questions of local search and widgets, answered by DeviceUtil3/DeviceUtil5.
 */
public class DeviceUtils {
    public static boolean isHonor() {
        return DeviceUtil3.isHonorDevice();
    }

    public static boolean isTablet() {
        return DeviceUtil5.isTablet();
    }

    /** The V8 generation of the search data service (EMUI 10 and later). */
    public static boolean isV8Device() {
        return DeviceUtil.isEmui11Above() || DeviceUtil3.isEmui10();
    }

    public static boolean isRestrictedDevice() {
        return DeviceUtil3.isRestricted();
    }

    public static boolean isThemeColorEnabled() {
        return DeviceUtil3.isThemeColorSupported();
    }

    public static boolean isTipsRestricted() {
        return DeviceUtil3.isTipsBlocked();
    }
}
