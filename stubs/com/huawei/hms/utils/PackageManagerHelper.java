package com.huawei.hms.utils;

/** Stand-in for the HMS Core package-state type. */
public class PackageManagerHelper {
    public enum PackageStates {
        ENABLED, DISABLED, NOT_INSTALLED
    }
}
