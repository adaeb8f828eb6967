package com.huawei.android.content.pm;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for the ROM's PackageManagerEx: looks the package up for this user through PackageManager. */
public class PackageManagerEx {
    public static ApplicationInfo getApplicationInfoAsUser(PackageManager pm, String packageName, int flags,
            int userId) throws PackageManager.NameNotFoundException {
        return pm.getApplicationInfo(packageName, flags);
    }
}
