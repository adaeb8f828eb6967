package com.huawei.hms.ads.consent.constant;

/** Stand-in for the ads SDK's consent status; the value is what the app stores. */
public enum ConsentStatus {
    PERSONALIZED(0), NON_PERSONALIZED(1), UNKNOWN(2);

    private final int value;

    ConsentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
