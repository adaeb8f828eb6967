/*
 * Exposes a 64 KiB buffer size, 65536 bytes, assigned once in the static initializer.
 */
package unnamed;

public class DefaultsUtil extends FeatureFlags {
    public static final int BUFFER_SIZE;

    static {
        boolean enabled = FeatureFlags.enabled;
        BUFFER_SIZE = 64 * 1024;
    }
}
