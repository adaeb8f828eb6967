// Stand-in for the QuickCard engine's StrUtils: an int as identifier-safe text.
package com.huawei.quickcard.utils;

public final class StrUtils {
    private StrUtils() {
    }

    public static String int2String(int value) {
        return Integer.toUnsignedString(value);
    }
}
