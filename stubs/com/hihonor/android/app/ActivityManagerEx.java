package com.hihonor.android.app;

/**
 * Stand-in for the second ROM line's ActivityManagerEx: answers as a plain device does, like the first
 * ROM line's stand-in it extends.
 */
public class ActivityManagerEx extends com.huawei.android.app.ActivityManagerEx {
}
