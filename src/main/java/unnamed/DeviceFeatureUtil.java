package unnamed;

/**
 * Which search service the device runs on, from the server's system parameters: the HMS search
 * mode replaces the app's own news rows with the HMS search entry; the compat mode keeps both.
 */
public class DeviceFeatureUtil {
    public static boolean isHmsSearchMode() {
        return DeviceFeatures.on("hmsSearchMode", false);
    }

    public static boolean isHmsCompatMode() {
        return DeviceFeatures.on("hmsCompatMode", false);
    }
}
