package com.hihonor.android.content.pm;

/** Stand-in for the Honor ROM's PackageManagerEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class PackageManagerEx extends com.huawei.android.content.pm.PackageManagerEx {
}
