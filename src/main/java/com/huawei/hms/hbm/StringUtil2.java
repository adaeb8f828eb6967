/*
 * String checks where null, "", "null" and "NULL" all count as empty, and equality requires a
 * non-null source.
 */
package com.huawei.hms.hbm;

public class StringUtil2 {

    public static boolean isEmpty(String str) {

        // Only these exact spellings count, so "Null" or " " are not empty.
        if (str == null || "".equals(str) || "null".equals(str) || "NULL".equals(str)) {
            return true;
        }
        return false;
    }

    public static boolean isEqual(String source, String dest) {
        // A null source gives false even when dest is also null.
        if (source == null) {
            return false;
        }

        if (source.equals(dest)) {
            return true;
        }
        return false;
    }
}
