/*
 * Holds a card's display window and display-count limit as Gson reads them from JSON. The start
 * and end times stay raw strings, and setters return this so calls can be chained.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

/**
 * 卡片时效性.
 */
public class CardSuggestRule {
    /**
     * 生效时间
     */
    @SerializedName("showStartTime")
    public String showStartTime;

    /**
     * 失效时间
     */
    @SerializedName("showEndTime")
    public String showEndTime;

    /**
     * 展示次数单位
     */
    @SerializedName("showTimesUnit")
    public String showTimesUnit;

    /**
     * 卡片最多展示次数
     */
    @SerializedName("showTimes")
    public Integer showTimes;

    /**
     * Both time getters return the stored strings as they are; this class does no parsing or range
     * checking.
     */
    public String getShowEndTime() {
        return showEndTime;
    }

    public String getShowStartTime() {
        return showStartTime;
    }

    /**
     * 获取卡片展示次数，未设置时返回 -1
     */
    public int getShowTimes() {
        // A null showTimes, for example when the JSON has no showTimes key or setShowTimes(null)
        // was called, gives -1; a stored 3 returns 3.
        return showTimes == null ? -1 : showTimes;
    }

    public String getShowTimesUnit() {
        return showTimesUnit;
    }

    public CardSuggestRule setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
        return this;
    }

    public CardSuggestRule setShowStartTime(String showStartTime) {
        this.showStartTime = showStartTime;
        return this;
    }

    /**
     * Accepts null, which getShowTimes later reports as -1.
     */
    public CardSuggestRule setShowTimes(Integer showTimes) {
        this.showTimes = showTimes;
        return this;
    }

    public CardSuggestRule setShowTimesUnit(String showTimesUnit) {
        this.showTimesUnit = showTimesUnit;
        return this;
    }
}
