package com.huawei.search.utils;

import android.content.Context;
import android.content.res.Configuration;

import unnamed.DeviceUtil5;

/**
 * Navigation-bar sizes for layouts, and the terms agreement the pages check.
 */
public class LayoutUtils {
    /** The user agreed to the terms (the agreement of the current region). */
    public static boolean isAgree(Context context) {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static boolean isTermsAgreed(Context context) {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    public static void setTermsAgreed(boolean agreed, Context context) {
        DeviceUtil5.setProtocolAgreed(context, agreed, DeviceUtil5.getRegion());
    }

    /** The navigation bar's height in portrait, its width in landscape; 0 when it is hidden. */
    public static int getNavigationBarSize(Context context, int orientation) {
        if (!UiUtil.isNavBarShown()) {
            return 0;
        }
        return UiUtil.getSystemDimenByName(context, orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "navigation_bar_width" : "navigation_bar_height");
    }

    /** 1: the navigation bar stands at the side of the screen, 0: at the bottom. */
    public static int getNavigationPosition(Context context) {
        return UiUtil.isNavBarOnSide() ? 1 : 0;
    }

    public static int getBottomPadding(Context context, int orientation) {
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : getNavigationBarSize(context, orientation);
    }
}
