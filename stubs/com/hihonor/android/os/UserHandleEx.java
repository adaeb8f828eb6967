package com.hihonor.android.os;

/**
 * Stand-in for the second ROM line's UserHandleEx: answers as a plain device does, like the first ROM
 * line's stand-in it extends.
 */
public class UserHandleEx extends com.huawei.android.os.UserHandleEx {
}
