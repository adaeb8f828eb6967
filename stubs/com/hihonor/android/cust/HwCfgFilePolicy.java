package com.hihonor.android.cust;

/** Stand-in for the Honor ROM's HwCfgFilePolicy: answers as a plain device does, like the EMUI stand-in it extends. */
public class HwCfgFilePolicy extends com.huawei.cust.HwCfgFilePolicy {
}
