package unnamed;

/**
 * The value is computed once, when the class is first initialized, and never re-read.
 */
public class FeatureFlags {
    public static final boolean enabled = MagicSdkUtil.isMagicSdkAtLeast33();
}
