package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;
import java.util.Map;

/** Stand-in for the PPS ads SDK's native ad listener. */
public interface NativeAdListener {
    /** Error code the stand-ins pass: no ad to serve. */
    int NO_AD = 204;

    void onAdsLoaded(Map<String, List<INativeAd>> ads);

    void onAdFailed(int errorCode);
}
