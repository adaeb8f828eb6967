package com.hihonor.android.net.wifi;

/**
 * Stand-in for the second ROM line's WifiManagerCommonEx: answers as a plain device does, like the
 * first ROM line's stand-in it extends.
 */
public class WifiManagerCommonEx extends com.huawei.android.net.wifi.WifiManagerCommonEx {
}
