package com.hihonor.android.view;

/** Stand-in for the Honor ROM's ViewEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class ViewEx extends com.huawei.android.view.ViewEx {
}
