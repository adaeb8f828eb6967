package com.huawei.openalliance.ad.utils;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the PPS ads SDK's navigation bar helper: 1 when gesture navigation is on, else 0. */
public final class NavigationBarUtil {
    private NavigationBarUtil() {
    }

    public static int getGestureNavigationState(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2 ? 1 : 0;
    }
}
