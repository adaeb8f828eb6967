package com.huawei.quickcard.rating;

/**
 * BuildConfig
 *
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.huawei.quickcard.rating";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 120601303;
    public static final String VERSION_NAME = "12.6.1.303";
}
