// Stand-in for the secure-utils SDK's SafeString: String operations that never throw.
package com.huawei.secure.android.common.util;

public final class SafeString {
    private SafeString() {
    }

    public static String replace(String str, CharSequence target, CharSequence replacement) {
        if (str == null || target == null || replacement == null) {
            return str;
        }
        return str.replace(target, replacement);
    }
}
