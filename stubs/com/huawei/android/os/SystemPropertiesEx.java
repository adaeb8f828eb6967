package com.huawei.android.os;

import android.os.SystemProperties;

/** Stand-in for the ROM's SystemPropertiesEx: reads the properties through android.os.SystemProperties. */
public class SystemPropertiesEx {
    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }
}
