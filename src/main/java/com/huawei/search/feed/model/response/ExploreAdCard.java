/*
 * A feed card that carries one native ad, plus the click listener that receives the card's
 * analytics data.
 */
package com.huawei.search.feed.model.response;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import unnamed.AnalyticsBean;
import unnamed.AdsManager;

public class ExploreAdCard extends ExploreCard {
    public AdsManager.AdClickListener adClickListener;
    public INativeAd nativeAd;

    public AdsManager.AdClickListener getAdClickListener() {
        return adClickListener;
    }

    public INativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Stores the listener, writes channelId and channelName into the bean returned by
     * getAnalyticsBean, and passes that bean to the listener as its dislike info. The listener
     * must be assigned first, because the last step calls it through the field. A null listener
     * throws NullPointerException on that call.
     */
    public void setAdClickListener(AdsManager.AdClickListener adClickListener, String channelId, String channelName) {
        this.adClickListener = adClickListener;
        AnalyticsBean analyticsBean = getAnalyticsBean();
        analyticsBean.setChannelId(channelId);
        analyticsBean.setChannelName(channelName);
        this.adClickListener.setDislikeInfo(analyticsBean);
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
