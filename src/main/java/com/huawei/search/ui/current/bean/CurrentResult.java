/*
 * Wraps one real-time card response: the card's basic settings in CurrentConfigInfo, the ordered
 * list of CurrentContent items, and a refresh time kept as a string. No field is checked, so any
 * of them may be null.
 */
package com.huawei.search.ui.current.bean;

import java.util.List;

public class CurrentResult {
    /**
     * 实时卡片基本信息
     */
    public CurrentConfigInfo currentConfigInfo;

    /**
     * 实时卡片内容
     */
    public List<CurrentContent> currentContents;

    /**
     * 刷新时间
     */
    public String updateTime;

    public CurrentConfigInfo getCurrentConfigInfo() {
        return this.currentConfigInfo;
    }

    public List<CurrentContent> getCurrentContents() {
        return this.currentContents;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setCurrentConfigInfo(final CurrentConfigInfo currentConfigInfo) {
        this.currentConfigInfo = currentConfigInfo;
    }

    public void setCurrentContents(final List<CurrentContent> currentContents) {
        this.currentContents = currentContents;
    }

    public void setUpdateTime(final String updateTime) {
        this.updateTime = updateTime;
    }
}
