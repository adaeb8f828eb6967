package com.huawei.ark.os;

/** Stand-in for the ROM's Ark runtime query: a plain device has no Ark runtime. */
public class ArkPlatform {
    public static boolean isArkRuntimeSupported() {
        return false;
    }
}
