package com.huawei.hms.support.api.consent.entity;

/** Stand-in for the HMS consent API's consent record of one type. */
public class ConsentRecordWithCacheStrategy {
    private int consentType;
    private ConsentLatestSignRecord latestSignRecord;

    public int getConsentType() {
        return consentType;
    }

    public ConsentLatestSignRecord getLatestSignRecord() {
        return latestSignRecord;
    }
}
