package com.hihonor.android.util;

/** Stand-in for the Honor ROM's HwNotchSizeUtil: answers as a plain device does, like the EMUI stand-in it extends. */
public class HwNotchSizeUtil extends com.huawei.android.util.HwNotchSizeUtil {
}
