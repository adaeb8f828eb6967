package com.huawei.android.os;

/** Stand-in for the ROM's BuildEx: a plain device has no ROM SDK level (0). */
public class BuildEx {
    public static class VERSION {
        public static final int EMUI_SDK_INT = 0;
    }
}
