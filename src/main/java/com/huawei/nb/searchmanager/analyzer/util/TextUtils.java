package com.huawei.nb.searchmanager.analyzer.util;

public class TextUtils {

    /**
     * Returns {@code true} if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return {@code true} if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    /**
     *  支持将String类型的数字转换成Long类型,参数异常或转换异常返回0
     * @param str String类型的数字
     * @return Long
     */
    public static Long convertString2Long(String str) {
        // Null, empty, non-numeric and out-of-range input all give 0, and so does " 5" because
        // parseLong does not trim. A genuine "0" cannot be told apart from these.
        if (isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0L;
        }
    }
}
