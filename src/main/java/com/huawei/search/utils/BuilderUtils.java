/*
 * Small helpers for trimming a StringBuilder and for parsing a long with a fallback.
 */
package com.huawei.search.utils;

public class BuilderUtils {
    /** Removes one trailing c, if the builder ends with it. */
    public static void trimTrailingChar(StringBuilder sb, char c) {
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == c) {
            sb.setLength(sb.length() - 1);
        }
    }

    /**
     * Null, or text that is not a long after trimming, yields defValue; e.g. " 42 " gives 42 and
     * "4x" gives defValue.
     */
    public static long parseLongOrDefault(String text, int defValue) {
        try {
            return text == null ? defValue : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
