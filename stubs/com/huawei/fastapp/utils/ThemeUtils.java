package com.huawei.fastapp.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Stand-in for the fast-app SDK's theme helper: whether the system is in night mode. */
public class ThemeUtils {
    public static boolean isDarkTheme() {
        int mode = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
