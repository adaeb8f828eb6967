package com.huawei.openalliance.ad.views.interfaces;

import android.graphics.drawable.Drawable;

/** Stand-in for the PPS ads SDK's image ad view interface. */
public interface IImageAdView {
    void onAdImageLoaded(Drawable drawable);

    boolean isValid();
}
