package com.huawei.hms.searchopenness.seadhub.utils;

/** Stand-in for the search-ads hub SDK's ROM version reader: a plain Android device has no ROM version (0, ""). */
public final class EMUISupportUtil {
    private static final EMUISupportUtil INSTANCE = new EMUISupportUtil();

    private EMUISupportUtil() {
    }

    public static EMUISupportUtil getInstance() {
        return INSTANCE;
    }

    public int getEmuiApiLevel() {
        return 0;
    }

    public String getEmuiVersionName() {
        return "";
    }
}
