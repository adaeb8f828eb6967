package unnamed;

/**
 * Server-switched features of the app suggestions.
 */
public class FeatureUtil {
    /** Offering (sponsored) apps among the suggested apps; on unless the server turns it off. */
    public static boolean isOfferingEnabled() {
        return DeviceFeatures.on("offeringSwitch", true);
    }

    /** Operation apps must carry ad info to be shown; off unless the server turns it on. */
    public static boolean isAdInfoRequired() {
        return DeviceFeatures.on("adInfoRequiredSwitch", false);
    }
}
