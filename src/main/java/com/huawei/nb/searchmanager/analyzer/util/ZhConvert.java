package com.huawei.nb.searchmanager.analyzer.util;

import java.util.ResourceBundle;

public final class ZhConvert {

    /**
     * Loaded when the class initialises. A missing "t2s" bundle makes this class fail to load.
     */
    public static ResourceBundle resourceBundle = ResourceBundle.getBundle("t2s");

    /**
     * Convert Traditional Chinese to Simplified Chinese.
     *
     * @param t Traditional Chinese character
     * @return Simplified Chinese character
     */
    public static char convert(char t) {
        String key = String.valueOf(t);
        if (resourceBundle.containsKey(key)) {
            // Only the first char of the mapped value is used. Unmapped chars come back unchanged.
            return resourceBundle.getString(key).charAt(0);
        }
        return t;
    }
}
