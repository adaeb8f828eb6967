/*
 * Answers device-form questions. A tablet flag is read once from a system property, and the Tahiti
 * checks are delegated to DeviceDetector, with linkage errors caught.
 */
package unnamed;

public class DeviceManagerUtils {
    public static final String buildCharacteristics =
        SystemPropertiesUtil.getProperty("ro.build.characteristics", "");

    /**
     * Computed once at class load. A missing property yields the empty default, which counts as
     * not a tablet.
     */
    public static final boolean isTablet = "tablet".equals(buildCharacteristics);

    public static boolean isTablet() {
        return isTablet;
    }

    public static boolean isTahiti() {
        try {
            boolean isTahiti = DeviceDetector.isTahiti();
            DebugLogger.info("DeviceManagerUtils", "isTahiti = " + isTahiti);
            return isTahiti;
        } catch (NoClassDefFoundError | NoSuchMethodError | IllegalAccessError e) {
            DebugLogger.warn("DeviceManagerUtils", "isTahiti not supported");
        }
        return false;
    }

    public static boolean isTahitiExpand() {
        try {
            boolean isTahitiExpand = DeviceDetector.getDisplayMode() == DeviceDetector.EXPAND_MODE;
            DebugLogger.info("DeviceManagerUtils", "isTahitiExpand = " + isTahitiExpand);
            return isTahitiExpand;
        } catch (NoClassDefFoundError | NoSuchMethodError | 
                NoSuchFieldError | IllegalAccessError e) {
            DebugLogger.warn("DeviceManagerUtils", "isTahitiExpand not supported");
        }
        return false;
    }
}
