package com.huawei.hms.ads;

/** Stand-in for the ads SDK's ad view presenter: no ad is shown, so nothing is reported. */
public class AdPresenter {
    public void reportAdShow(Object adInfo) {
    }
}
