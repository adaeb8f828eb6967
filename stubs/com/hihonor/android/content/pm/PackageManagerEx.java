package com.hihonor.android.content.pm;

/**
 * Stand-in for the second ROM line's PackageManagerEx: answers as a plain device does, like the first
 * ROM line's stand-in it extends.
 */
public class PackageManagerEx extends com.huawei.android.content.pm.PackageManagerEx {
}
