package com.huawei.openalliance.ad.views.interfaces;

import com.huawei.hms.ads.GifDrawable;

/** Stand-in for the PPS ads SDK's GIF ad view interface. */
public interface IGifAdView {
    void onAdGifLoaded(GifDrawable drawable);

    boolean isValid();
}
