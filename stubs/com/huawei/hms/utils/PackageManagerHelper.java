package com.huawei.hms.utils;

/** Stand-in for the vendor services core package-state type. */
public class PackageManagerHelper {
    public enum PackageStates {
        ENABLED, DISABLED, NOT_INSTALLED
    }
}
