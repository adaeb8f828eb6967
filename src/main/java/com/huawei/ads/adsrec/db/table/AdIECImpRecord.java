package com.huawei.ads.adsrec.db.table;

import com.huawei.ads.fund.anno.DataKeep;

import unnamed.BaseRecord;

/**
 * Stored ad impression record, looked up by campaign id.
 */
@DataKeep
public class AdIECImpRecord extends BaseRecord {
}
