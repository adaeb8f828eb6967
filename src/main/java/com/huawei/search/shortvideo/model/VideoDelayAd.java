/*
 * Ad group of type "13" whose ads are collected by position for later placement instead of being
 * inserted into a list, so insertAdToList always throws. isAddAdid accepts only styles with an ad
 * id placed at or after getDelayAdStartPos. mDelayReq is a plain flag with a getter and setter.
 */
package com.huawei.search.shortvideo.model;

import com.huawei.search.net.bean.NewsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import unnamed.StringUtil;

/**
 * Short video ads that are requested with a delay
 */
public class VideoDelayAd extends ShortVideoAdBase {

    /**
     * Whether the ads are requested with a delay
     */
    public boolean mDelayReq = false;

    /**
     * Default construction
     */
    public VideoDelayAd() {
        super("13");
    }

    /**
     * Matches each style in mAdTems to an ad from getAdList(endTime) by the style's ad id and keys
     * it by order minus one, so order 3 gives key 2. Styles without a matching ad are skipped, and
     * a later style with the same order overwrites the earlier one. The map is empty when there
     * are no styles or no ads.
     */
    public Map<Integer, NewsModel> getAdsForDelayRequest(long endTime) {
        Map<Integer, NewsModel> resultMap = new HashMap<>();
        if (mAdTems != null && mAdTems.size() > 0) {
            List<HiAdModel> ads = getAdList(endTime);

            // in all advertising requests, according to the location of the advertising request
            if (ads != null && ads.size() > 0) {
                for (NewsStyle adStyle : mAdTems) {
                    Optional adModelValue = getAdModel(ads, adStyle.getStyleAdid());
                    if (!adModelValue.isPresent()) {
                        continue;
                    }
                    resultMap.put(adStyle.getOrder() - 1, (NewsModel) adModelValue.get());
                }
            }
        }
        return resultMap;
    }

    @Override
    public void insertAdToList(int index, List<NewsModel> list, HiAdModel model) {
        throw new IllegalStateException("VideoDelayAd not support insertAdToList");
    }

    public boolean isDelayReq() {
        return this.mDelayReq;
    }

    @Override
    public boolean isAddAdid(NewsStyle adStyle) {
        // Example with a start position of 4: a style with order 4 and a non-empty ad id is
        // accepted, while order 3 or an empty ad id is rejected.
        if (StringUtil.isEmpty(adStyle.getStyleAdid())) {
            return false;
        } else if (adStyle.getOrder() >= getDelayAdStartPos()) {
            return true;
        }
        return false;
    }

    public void setDelayReq(boolean delayReq) {
        this.mDelayReq = delayReq;
    }
}
