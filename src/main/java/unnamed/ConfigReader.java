package unnamed;

import android.content.Context;

/**
 * Parameters pushed from the cloud (the "SysParamConfig" preferences) and the configured server
 * addresses.
 */
public class ConfigReader {
    private static final String SP = "SysParamConfig";

    /** The preference key a parameter name is stored under. */
    public static String resolveKey(Context context, String name) {
        return name;
    }

    public static String readString(Context context, String key) {
        return SharedPrefsUtil.getString(SP, key, "");
    }

    public static String getAdInfoServerUrl() {
        return AppConfig4.getDefaultServerUrl();
    }
}
