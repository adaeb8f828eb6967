package com.huawei.ads.adsrec.db.table;

import com.huawei.ads.fund.anno.DataKeep;

import unnamed.BaseRecord;

/**
 * Stored ad content response, looked up by content id.
 */
@DataKeep
public class AdContentRspRecord extends BaseRecord {
}
