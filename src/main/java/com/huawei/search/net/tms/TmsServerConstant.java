/*
 * Holds two server key names and a log tag as string constants.
 */
package com.huawei.search.net.tms;

public class TmsServerConstant {
    public static final String KEY_DEFAULT = "ROOT";

    public static final String KEY_COMMON = "COMMONAPI";

    public static final String TAG = "TmsServerConstant";
}
