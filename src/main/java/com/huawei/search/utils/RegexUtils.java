package com.huawei.search.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringUtils;

public class RegexUtils {
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The first group of the first match, or "" when nothing matches. */
    public static String match(String text, String regex) {
        if (text == null) {
            return "";
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() && matcher.groupCount() > 0 ? matcher.group(1) : "";
    }

    /** A count for display, shortened the same way as play counts. */
    public static String formatCount(String count) {
        return StringUtils.formatPlayCountI18n(count);
    }
}
