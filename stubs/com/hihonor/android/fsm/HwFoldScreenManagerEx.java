package com.hihonor.android.fsm;

/**
 * Stand-in for the second ROM line's HwFoldScreenManagerEx: answers as a plain device does, like the
 * first ROM line's stand-in it extends.
 */
public class HwFoldScreenManagerEx extends com.huawei.android.fsm.HwFoldScreenManagerEx {
}
