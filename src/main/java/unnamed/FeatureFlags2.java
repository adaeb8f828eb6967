/*
 * Holds one flag, computed once when the class initializes, true only when
 * Utilities.isEmui101Above() holds and DeviceUtil5.isOverseasRegion() does not.
 */
package unnamed;

public class FeatureFlags2 {
    public static final boolean IS_ENABLED = Utilities.isEmui101Above() && !DeviceUtil5.isOverseasRegion();
}
