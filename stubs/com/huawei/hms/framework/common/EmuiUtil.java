// Stand-in for the HMS framework's EmuiUtil: this host runs plain Android, not EMUI.
package com.huawei.hms.framework.common;

public final class EmuiUtil {
    private EmuiUtil() {
    }

    public static boolean isEMUI() {
        return false;
    }

    /** Whether the EMUI version is 9.0 (Android P) or later: no EMUI here, so no. */
    public static boolean isUpPVersion() {
        return false;
    }
}
