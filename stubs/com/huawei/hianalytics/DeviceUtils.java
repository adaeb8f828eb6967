package com.huawei.hianalytics;

import android.os.Build;

/** Stand-in for the analytics SDK's device check: true when the maker is HONOR. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isHonorDevice() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
