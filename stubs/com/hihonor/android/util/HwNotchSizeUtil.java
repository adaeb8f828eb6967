package com.hihonor.android.util;

/**
 * Stand-in for the second ROM line's HwNotchSizeUtil: answers as a plain device does, like the first
 * ROM line's stand-in it extends.
 */
public class HwNotchSizeUtil extends com.huawei.android.util.HwNotchSizeUtil {
}
