package com.hihonor.android.content;

/** Stand-in for the Honor ROM's IntentExEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class IntentExEx extends com.huawei.android.content.IntentExEx {
}
