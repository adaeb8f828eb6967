// Stand-in for the secure-utils SDK's root detection: this host is never reported as rooted.
package com.huawei.secure.android.common.detect;

public final class RootDetect {
    private RootDetect() {
    }

    public static boolean isRoot() {
        return false;
    }
}
