package com.huawei.hms.ads.consent.inter;

import android.content.Context;

import java.util.Collections;

/** Stand-in for the ads SDK's consent service: consent is unknown (not given), no ad provider is listed. */
public final class Consent {
    private static final Consent INSTANCE = new Consent();

    private Consent() {
    }

    public static Consent getInstance(Context context) {
        return INSTANCE;
    }

    public void requestConsentUpdate(ConsentUpdateListener listener) {
        listener.onSuccess(com.huawei.hms.ads.consent.constant.ConsentStatus.UNKNOWN, true, Collections.emptyList());
    }
}
