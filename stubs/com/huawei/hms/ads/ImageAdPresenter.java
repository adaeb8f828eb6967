package com.huawei.hms.ads;

import android.content.Context;

import com.huawei.openalliance.ad.views.interfaces.IImageAdView;

/** Stand-in for the ads SDK's image ad presenter: loads no ad. */
public class ImageAdPresenter extends AdPresenter {
    public ImageAdPresenter(Context context, IImageAdView view) {
    }
}
