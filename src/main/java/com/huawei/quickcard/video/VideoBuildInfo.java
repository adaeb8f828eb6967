/*
 * Holds fixed build constants for the video module: build type, application id, version code and
 * name, and a debug flag.
 */
package com.huawei.quickcard.video;

public final class VideoBuildInfo {
    public static final String BUILD_TYPE = "release";

    public static final String APPLICATION_ID = "com.huawei.quickcard.video";

    public static final int VERSION_CODE = 120601303;

    public static final String VERSION_NAME = "12.6.1.303";

    public static final boolean DEBUG = false;
}
