// Stand-in for the QuickCard engine's version info. There is no engine here: both versions are 0.
package com.huawei.quickcard.base.utils;

public final class QuickCardPlatformUtils {
    private QuickCardPlatformUtils() {
    }

    public static int getEngineVer() {
        return 0;
    }

    public static String getLibraryVer() {
        return "0";
    }
}
