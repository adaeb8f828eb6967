package com.hihonor.android.cust;

/**
 * Stand-in for the second ROM line's HwCfgFilePolicy: answers as a plain device does, like the first
 * ROM line's stand-in it extends.
 */
public class HwCfgFilePolicy extends com.huawei.cust.HwCfgFilePolicy {
}
