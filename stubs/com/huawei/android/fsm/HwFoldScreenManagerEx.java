package com.huawei.android.fsm;

/** Stand-in for the ROM's fold-screen manager: a plain device does not fold (display mode unknown, 0). */
public class HwFoldScreenManagerEx {
    public static int getDisplayMode() {
        return 0;
    }

    public static boolean isFoldable() {
        return false;
    }
}
