package com.huawei.search.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityUtil {
    public static boolean isRtlLayout() {
        return UiUtil.isRtlLayout();
    }

    public static boolean isDarkMode(Context context) {
        return UiUtil.isNightMode(context);
    }

    public static void initWindowStyle(Activity activity) {
        UiUtil.initWindowStyle(activity);
    }

    /** Content keeps clear of the navigation bar while the bar is shown. */
    public static boolean needsBottomInset(Context context) {
        return UiUtil.isNavBarShown();
    }
}
