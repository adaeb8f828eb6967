package com.huawei.search.utils;

import android.content.Context;
import android.content.Intent;

import unnamed.DeviceUtil5;
import unnamed.Utilities;

public class SearchNavigation {
    public static boolean isFastClick() {
        return Utilities.isRapidClick500ms();
    }

    /** Searching online needs the terms agreed. */
    public static boolean checkSearchAllowed() {
        return DeviceUtil5.hasAgreedPrivacy();
    }

    /** Opens the privacy statement or the guide, where the user can agree. */
    public static void requestAuthorization(Context context, int requestCode) {
        Utilities.goToPrivacyOrGuide(context);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        CommonUtils.startActivitySafely(context, intent);
    }
}
