package com.huawei.hms.support.api.consent.entity;

/** Stand-in for the HMS consent API's signing of one consent type. */
public class ConsentSignInformation {
    private int consentType;
    private String region;
    private String language;
    private boolean agree;
    private String subConsent;

    public void setConsentType(int consentType) {
        this.consentType = consentType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public void setSubConsent(String subConsent) {
        this.subConsent = subConsent;
    }
}
