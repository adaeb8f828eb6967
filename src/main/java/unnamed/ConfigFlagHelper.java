package unnamed;

/**
 * Marks that the installed apps changed (set when a package is added or removed), so app data
 * read from the config is refreshed on its next load.
 */
public class ConfigFlagHelper {
    public static void setFlag(boolean changed) {
        SharedPrefsUtil.putBoolean(DeviceUtil5.PREF, "installed_apps_changed", changed);
    }
}
