/*
 * Reads system properties through one of two SystemPropertiesEx classes from different packages,
 * chosen on every call by FeatureFlags.enabled.
 */
package unnamed;

import com.hihonor.android.os.SystemPropertiesEx;

public class SystemPropertiesUtil extends FeatureFlags {
    public static String getProperty(String key) {
        if (FeatureFlags.enabled) {
            return SystemPropertiesEx.get(key);
        } else {
            return com.huawei.android.os.SystemPropertiesEx.get(key);
        }
    }

    /**
     * The default value goes to whichever implementation is chosen.
     */
    public static String getProperty(String key, String defaultValue) {
        if (FeatureFlags.enabled) {
            return SystemPropertiesEx.get(key, defaultValue);
        } else {
            return com.huawei.android.os.SystemPropertiesEx.get(key, defaultValue);
        }
    }

    /**
     * Uses the same choice as getProperty, parsing the value as a boolean with the given default.
     */
    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        if (FeatureFlags.enabled) {
            return SystemPropertiesEx.getBoolean(key, defaultValue);
        } else {
            return com.huawei.android.os.SystemPropertiesEx.getBoolean(key, defaultValue);
        }
    }
}
