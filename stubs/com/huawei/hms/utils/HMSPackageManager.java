package com.huawei.hms.utils;

import android.content.Context;

/**
 * Stand-in for the vendor services core package lookup: a plain device has no vendor services core
 * package.
 */
public class HMSPackageManager {
    public static HMSPackageManager getInstance(Context context) {
        return new HMSPackageManager();
    }

    public String getHMSPackageName() {
        return "";
    }

    public PackageManagerHelper.PackageStates getHMSPackageStates() {
        return PackageManagerHelper.PackageStates.NOT_INSTALLED;
    }

    public boolean hmsVerHigherThan(int version) {
        return false;
    }
}
