/*
 * Holds three integer settings for the guide-up prompt, readable as public fields or through
 * getters and setters. The @Keep annotation stops code shrinking from removing or renaming the
 * class.
 */
package com.huawei.search.ui.guideup;

import androidx.annotation.Keep;

/**
 * guideup show config
 *
 */

@Keep
public class GuideUpShowConfig {
    public int displayCountdownNum;
    public int closeTimes;
    public int hideInterval;

    public int getCloseTimes() {
        return closeTimes;
    }

    public int getDisplayCountdownNum() {
        return displayCountdownNum;
    }

    public int getHideInterval() {
        return hideInterval;
    }

    public void setCloseTimes(int closeTimes) {
        this.closeTimes = closeTimes;
    }

    public void setDisplayCountdownNum(int displayCountdownNum) {
        this.displayCountdownNum = displayCountdownNum;
    }

    public void setHideInterval(int hideInterval) {
        this.hideInterval = hideInterval;
    }
}
