/*
 * Carries a single language value as a request option, which stays null until set.
 */
package com.huawei.hms.videokit.player.bean.recommend;

/**
 * Recommendation options
 */
public class RecommendOptions {
    /**
     * Language
     */
    public String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
