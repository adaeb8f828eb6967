package com.huawei.android.provider;

import android.content.ContentResolver;
import android.provider.Settings;

/** Stand-in for the ROM's SettingsEx: reads the plain system setting (this user). */
public class SettingsEx {
    public static class System {
        /** Global setting: non-zero while the navigation bar is minimised. */
        public static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";

        public static int getIntForUser(ContentResolver cr, String name, int def, int userHandle) {
            return Settings.System.getInt(cr, name, def);
        }
    }
}
