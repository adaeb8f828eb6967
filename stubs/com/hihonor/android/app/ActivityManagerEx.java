package com.hihonor.android.app;

/** Stand-in for the Honor ROM's ActivityManagerEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class ActivityManagerEx extends com.huawei.android.app.ActivityManagerEx {
}
