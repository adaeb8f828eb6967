/*
 * Holds DEFAULT_FLAGS, fixed at 65536 when the class is initialized.
 */
package unnamed;

public class LayoutConstants extends FeatureFlags3 {
    public static final int DEFAULT_FLAGS;

    static {
        boolean enabled = FeatureFlags3.enabled;
        DEFAULT_FLAGS = 65536;
    }
}
