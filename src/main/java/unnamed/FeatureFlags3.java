package unnamed;

/**
 * Base of the ROM helpers that pick the Honor or the Huawei system API; the flags (FeatureFlags'
 * enabled, under the names these helpers use) say whether this device runs the Honor system.
 */
public class FeatureFlags3 extends FeatureFlags {
    public static final boolean isHonorRom = enabled;
    public static final boolean IS_HONOR_SYSTEM = enabled;
}
