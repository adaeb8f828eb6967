package com.huawei.hms.support.api.consent.entity;

/** Stand-in for the HMS consent API's latest signed record. */
public class ConsentLatestSignRecord {
    private String subConsent;

    public String getSubConsent() {
        return subConsent;
    }
}
