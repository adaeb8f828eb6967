/*
 * Reports simple UI mode from FeatureFlags.enabled; both mode checks return that same flag.
 * SimpleUiSettings uses the flag to choose which SettingsEx class reads per-user system settings.
 */
package unnamed;

import android.content.ContentResolver;

import com.hihonor.android.provider.SettingsEx;

public class SimpleUiUtil extends FeatureFlags {
    public static boolean isSimpleUiMode() {
        return FeatureFlags.enabled;
    }

    public static boolean isSimpleUiModeLegacy() {
        return FeatureFlags.enabled;
    }

    public static final class SimpleUiSettings {
        public static final String SIMPLE_UI_MODE_KEY = isSimpleUiMode() ? "simpleui_mode" : "simpleui_mode";

        public static int getIntForUser(ContentResolver cr, String name, int def, int userHandle) {
            // When the flag is set, the read goes to the imported SettingsEx; otherwise it goes to
            // the fully qualified one, with the same arguments and default.
            return SimpleUiUtil.isSimpleUiModeLegacy() ?
                    SettingsEx.System.getIntForUser(cr, name, def, userHandle) :
                    com.huawei.android.provider.SettingsEx.System.getIntForUser(cr, name, def, userHandle);
        }
    }
}
