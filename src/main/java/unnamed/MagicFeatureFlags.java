/*
 * Holds one feature flag, fixed at class load from HonorSdkUtil.isMagicSdkAtLeast33.
 */
package unnamed;

public class MagicFeatureFlags {
    public static final boolean enabled = HonorSdkUtil.isMagicSdkAtLeast33();
}
