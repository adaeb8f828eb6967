/*
 * Reads DeviceUtil3.isEnabled() once, at class initialization, and keeps the result.
 */
package unnamed;

public class FeatureFlags {

    public static final boolean enabled = DeviceUtil3.isEnabled();

}
