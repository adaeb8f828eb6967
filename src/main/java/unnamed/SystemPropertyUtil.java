package unnamed;

import com.hihonor.android.os.SystemPropertiesEx;

public class SystemPropertyUtil extends FeatureFlags3 {

    /**
     * Get system property
     * @param property property
     * @param defaultValue value
     * @return property
     */
    public static String getSystemProperty(String property, String defaultValue) {
        String result;
        // The enabled flag from FeatureFlags3 chooses which SystemPropertiesEx is queried. Both
        // receive the same default.
        if (enabled) {
            result = SystemPropertiesEx.get(property, defaultValue);
        } else {
            result = com.huawei.android.os.SystemPropertiesEx.get(property, defaultValue);
        }
        return result;
    }

    /** An int property; the default when it is missing or not a number. */
    public static int getInt(String property, int defaultValue) {
        try {
            return Integer.parseInt(getSystemProperty(property, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
