// Stand-in for the ROM's per-user secure settings access; reads the plain secure settings.
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

public class SettingsHelper {
    public static class SecureEx {
        /** The launcher mode setting (4: PC mode); absent on a plain device. */
        public static final String SETTING_NAME = "launcher_mode";

        public static int getIntForUser(ContentResolver resolver, String name, int defaultValue, int userId) {
            return Settings.Secure.getInt(resolver, name, defaultValue);
        }
    }
}
