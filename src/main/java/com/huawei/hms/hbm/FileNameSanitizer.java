/*
 * Removes whitespace and the characters \ / : * ? " < > | from a string, so "a b:c?.txt" becomes
 * "abc.txt". A null input throws from Pattern.matcher.
 */
package com.huawei.hms.hbm;

import java.util.regex.Pattern;

public class FileNameSanitizer {
    public static final Pattern illegalCharsPattern
            = Pattern.compile("[\\s\\\\/:\\*\\?\\\"<>\\|]");

    public static String sanitize(String str) {
        return removeIllegalChars(str);
    }

    public static String removeIllegalChars(String str) {
        return illegalCharsPattern
                .matcher(str)
                .replaceAll("");
    }
}
