package com.huawei.ark.os;

/** Stand-in for the ROM's Ark version query: no Ark runtime, so no version (empty). */
public class ArkPlatformVersion {
    public static String getArkBCVersion() {
        return "";
    }

    public static String getArkBCMinVersion() {
        return "";
    }
}
