package com.hihonor.android.provider;

/**
 * Stand-in for the second ROM line's SettingsEx: answers as a plain device does, like the first ROM
 * line's stand-in it extends.
 */
public class SettingsEx extends com.huawei.android.provider.SettingsEx {
}
