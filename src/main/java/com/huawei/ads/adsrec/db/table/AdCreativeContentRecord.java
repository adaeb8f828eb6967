package com.huawei.ads.adsrec.db.table;

import com.huawei.ads.fund.anno.DataKeep;

import unnamed.BaseRecord;

/**
 * Stored creative of one ad content; extraData is the JSON with its ECPM and targeting tags.
 */
@DataKeep
public class AdCreativeContentRecord extends BaseRecord {
    public String contentId;

    public String extraData;

    public String getExtraData() {
        return extraData;
    }
}
