package com.huawei.hms.ads;

import android.content.Context;

import com.huawei.openalliance.ad.views.interfaces.IGifAdView;

/** Stand-in for the ads SDK's GIF ad presenter: loads no ad. */
public class GifAdPresenter extends AdPresenter {
    public GifAdPresenter(Context context, IGifAdView view) {
    }
}
