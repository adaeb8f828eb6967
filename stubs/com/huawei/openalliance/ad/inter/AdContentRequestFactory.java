package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.RequestOptions;

/** Stand-in for the PPS ads SDK's ad request builder: no ad is asked for, so the parameters are empty. */
public final class AdContentRequestFactory {
    private AdContentRequestFactory() {
    }

    public static String getAdRequestParameters(Context context, int adType, RequestOptions options) {
        return "";
    }
}
