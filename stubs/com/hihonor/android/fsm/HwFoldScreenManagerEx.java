package com.hihonor.android.fsm;

/** Stand-in for the Honor ROM's HwFoldScreenManagerEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class HwFoldScreenManagerEx extends com.huawei.android.fsm.HwFoldScreenManagerEx {
}
