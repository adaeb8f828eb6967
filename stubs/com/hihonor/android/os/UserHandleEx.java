package com.hihonor.android.os;

/** Stand-in for the Honor ROM's UserHandleEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class UserHandleEx extends com.huawei.android.os.UserHandleEx {
}
