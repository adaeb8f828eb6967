package com.hihonor.android.app;

/**
 * Stand-in for the second ROM line's WindowManagerEx: answers as a plain device does, like the first
 * ROM line's stand-in it extends.
 */
public class WindowManagerEx extends com.huawei.android.app.WindowManagerEx {
}
