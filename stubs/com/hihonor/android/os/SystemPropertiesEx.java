package com.hihonor.android.os;

/** Stand-in for the Honor ROM's SystemPropertiesEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class SystemPropertiesEx extends com.huawei.android.os.SystemPropertiesEx {
}
