package com.hihonor.android.net.wifi;

/** Stand-in for the Honor ROM's WifiManagerCommonEx: answers as a plain device does, like the EMUI stand-in it extends. */
public class WifiManagerCommonEx extends com.huawei.android.net.wifi.WifiManagerCommonEx {
}
