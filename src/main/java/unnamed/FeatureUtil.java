package unnamed;

/**
 * Server-switched features of the app suggestions.
 */
public class FeatureUtil {
    /** Offering (sponsored) apps among the suggested apps; on unless the server turns it off. */
    public static boolean isOfferingEnabled() {
        return DeviceFeatures.on("offeringSwitch", true);
    }
}
