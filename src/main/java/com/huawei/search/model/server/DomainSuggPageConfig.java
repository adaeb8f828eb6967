/*
 * Groups a size limit and two separate lists of SuggCardInfo rules under one page type. Local and
 * cloud rules stay apart, so a caller picks the list that matches where a suggestion came from.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * DomainSuggPageConfig.java
 *
 */

public class DomainSuggPageConfig {

    /**
     * 匹配sugg的最大长度
     */
    public int maxMatchSize;

    /**
     * 页面类型
     */
    public int pageType;

    /**
     * 本地生产的sugg解析规则
     */
    public List<SuggCardInfo> localSuggCardInfos;

    /**
     * 云侧返回的sugg解析规则
     */
    public List<SuggCardInfo> matchSuggCardInfos;

    public List<SuggCardInfo> getLocalSuggCardInfos() {
        return localSuggCardInfos;
    }

    public List<SuggCardInfo> getMatchSuggCardInfos() {
        return matchSuggCardInfos;
    }

    /**
     * Plain int that stays 0 if never set; nothing here keeps it positive.
     */
    public int getMaxMatchSize() {
        return maxMatchSize;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Setters store the caller's list reference without copying it.
     */
    public void setLocalSuggCardInfos(
            List<SuggCardInfo> localSuggCardInfos) {
        this.localSuggCardInfos = localSuggCardInfos;
    }

    public void setMatchSuggCardInfos(
            List<SuggCardInfo> matchSuggCardInfos) {
        this.matchSuggCardInfos = matchSuggCardInfos;
    }

    public void setMaxMatchSize(int maxMatchSize) {
        this.maxMatchSize = maxMatchSize;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
