package com.hihonor.android.view;

/**
 * Stand-in for the second ROM line's ViewEx: answers as a plain device does, like the first ROM line's
 * stand-in it extends.
 */
public class ViewEx extends com.huawei.android.view.ViewEx {
}
