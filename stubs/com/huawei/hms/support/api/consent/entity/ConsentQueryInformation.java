package com.huawei.hms.support.api.consent.entity;

/** Stand-in for the HMS consent API's query of one consent type. */
public class ConsentQueryInformation {
    private int consentType;
    private String region;

    public void setConsentType(int consentType) {
        this.consentType = consentType;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
