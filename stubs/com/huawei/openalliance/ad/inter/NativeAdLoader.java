package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.RequestOptions;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;

/** Stand-in for the PPS ads SDK's native ad loader: serves no ad, the listener hears "no ad". */
public class NativeAdLoader {
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
    }

    public NativeAdLoader(Context context, String[] adIds, int adType, List<Integer> creativeTypes) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setRequestOptions(RequestOptions options) {
    }

    public void enableDirectReturnVideoAd(boolean enable) {
    }

    public void loadAds(int deviceType, boolean useCache) {
        if (listener != null) {
            // Fails at once with NO_AD, and only for a listener set earlier; the real loader
            // requests ads.
            listener.onAdFailed(NativeAdListener.NO_AD);
        }
    }
}
