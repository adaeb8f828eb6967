package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdPresenter;

/** Stand-in for the PPS ads SDK's base ad view: a plain layout; no ad is served into it. */
public class PPSBaseView extends RelativeLayout {
    public AdPresenter presenter;
    public Object adInfo;

    public PPSBaseView(Context context) {
        super(context);
    }

    public void onDisplayStart() {
    }

    public void notifyAdFailed(int errorCode) {
    }

    public void closeAd() {
    }
}
