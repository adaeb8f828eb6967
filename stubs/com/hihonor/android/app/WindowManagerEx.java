package com.hihonor.android.app;

/** Stand-in for the Honor ROM's WindowManagerEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class WindowManagerEx extends com.huawei.android.app.WindowManagerEx {
}
