package com.hihonor.android.provider;

/** Stand-in for the Honor ROM's SettingsEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class SettingsEx extends com.huawei.android.provider.SettingsEx {
}
