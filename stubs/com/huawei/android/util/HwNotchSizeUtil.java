package com.huawei.android.util;

/** Stand-in for the ROM's notch API: a plain device reports no notch, of size 0 x 0. */
public class HwNotchSizeUtil {
    public static boolean hasNotchInScreen() {
        return false;
    }

    public static int[] getNotchSize() {
        return new int[] {0, 0};
    }
}
