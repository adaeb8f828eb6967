package com.huawei.cust;

import java.io.File;

/** Stand-in for the ROM's customisation-file lookup: a plain device has no customisation partitions. */
public class HwCfgFilePolicy {
    public static File getCfgFile(String fileName, int type) {
        return null;
    }
}
