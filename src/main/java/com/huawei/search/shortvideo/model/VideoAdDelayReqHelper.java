/*
 * Loads the ad delay config from ConfigUtil on the first query and caches it in the shared
 * instance; after that, the same config is reused.
 */
package com.huawei.search.shortvideo.model;

import unnamed.ConfigUtil;

/**
 * Ad delay request feature switch flag for helper classes
 */
public class VideoAdDelayReqHelper {
    public static final VideoAdDelayReqHelper INSTANCE = new VideoAdDelayReqHelper();

    public AdDelayConfig delayConfig;

    public static VideoAdDelayReqHelper getInstance() {
        return INSTANCE;
    }

    public int getDelayBeginPosition() {
        if (delayConfig == null) {
            delayConfig = ConfigUtil.getAdDelayConfig();
        }
        // Positions below 1, including the default -1, are raised to 1; for example -1 gives 1 and
        // 3 stays 3.
        return Math.max(delayConfig.getDelayReqPos(), 1);
    }

    public boolean isDelayEnable() {
        if (delayConfig == null) {
            delayConfig = ConfigUtil.getAdDelayConfig();
        }
        return delayConfig.isEnable();
    }

}
