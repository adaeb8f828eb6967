/*
 * Base for short video ad managers; the constructor passes the ad type straight to BaseAdManager.
 * refreshTemplete reloads the video news style templates, extracts their ad ids and refreshes
 * them.
 */
package com.huawei.search.shortvideo.model;

import java.util.List;

import unnamed.BaseAdManager;
import unnamed.NewsStyleConfigUtil;
import unnamed.DebugLogger;

public abstract class ShortVideoAdBase extends BaseAdManager {
    public static final String TAG = "ShortVideoAdBase";

    public ShortVideoAdBase(String adType) {
        super(adType);
        DebugLogger.log(TAG, "construct start, adType = " + mAdType);
    }

    @Override
    public void refreshTemplete() {
        mAdTems = NewsStyleConfigUtil.getVideoNewsStyles();
        List<String> adIds = getAdIdsFromTem(mAdTems);
        // With no ad ids it returns before refreshAdIds, but mAdTems has already been replaced.
        if (adIds.size() <= 0) {
            return;
        }

        refreshAdIds(adIds);
    }
}
