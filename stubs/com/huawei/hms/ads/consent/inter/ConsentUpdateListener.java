package com.huawei.hms.ads.consent.inter;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.constant.ConsentStatus;

import java.util.List;

/** Stand-in for the ads SDK's consent update listener. */
public interface ConsentUpdateListener {
    void onSuccess(ConsentStatus status, boolean isNeedConsent, List<AdProvider> adProviders);

    void onFail(String errorDescription);
}
