package com.hihonor.android.os;

/**
 * Stand-in for the second ROM line's SystemPropertiesEx: answers as a plain device does, like the
 * first ROM line's stand-in it extends.
 */
public class SystemPropertiesEx extends com.huawei.android.os.SystemPropertiesEx {
}
