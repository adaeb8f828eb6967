package com.hihonor.android.content;

/**
 * Stand-in for the second ROM line's IntentExEx: answers as a plain device does, like the first ROM
 * line's stand-in it extends.
 */
public class IntentExEx extends com.huawei.android.content.IntentExEx {
}
