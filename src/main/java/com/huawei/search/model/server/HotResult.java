/*
 * A result holder for hot-search data: tabs and their settings, app and ad lists, ad positions,
 * recommendations, media middle-page entries, extra hot-word data and topic cards. Every field is
 * public and has a plain accessor, and the lists are stored and returned without being copied.
 * Only getType replaces a missing value with a default. The other getters can return null.
 */
package com.huawei.search.model.server;

import com.huawei.search.model.MediaMiddlePageInfo;

import java.util.List;

/**
 * HotResult
 *
 */
public class HotResult {
    /**
     * This is a boxed Integer so that a missing type can be told apart, but getType reports null
     * as 0.
     */
    public Integer type;
    public List<HotSearchTab> hotSearchTabs;
    public List<String> hotSearchTabsCpPackageName;
    /**
     * Unlike type, this Integer is returned as is, so callers must handle null.
     */
    public Integer hotSearchTabsSwitchStyle;
    public List<OperationAppRes> applicationRes;
    public List<AgAdvertisementRes> agAdvertisementRes;
    public List<AdPositionSet> adPositionSet;
    public List<RecommendResult> recommendInfos;
    public List<MediaMiddlePageInfo> mediaSearchMiddlePageInfos;
    public String className;
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    public long cloudLastUpdateTime;
    public HotWordExResult hotWordExInfos;
    /**
     * The field initializer sets this to 1, so a new instance differs from the int default of 0
     * until setHotSearchTabsKeepUserSelectedTab changes it.
     */
    public int hotSearchTabsKeepUserSelectedTab = 1;
    public AdPositionIds adPositionInfos;
    public List<TopicCard> topicCards;

    public Integer getType() {
        // A null type becomes 0 here. For example, an unset type and an explicit 0 both read as 0
        // through this getter, while the field itself still holds null.
        if (type == null) {
            return 0;
        }
        return type;
    }

    public List<HotSearchTab> getHotSearchTabs() {
        return hotSearchTabs;
    }

    public List<OperationAppRes> getApplicationRes() {
        return applicationRes;
    }

    public List<AgAdvertisementRes> getAgAdvertisementRes() {
        return agAdvertisementRes;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setApplicationRes(List<OperationAppRes> applicationRes) {
        this.applicationRes = applicationRes;
    }

    public void setAgAdvertisementRes(List<AgAdvertisementRes> agAdvertisementRes) {
        this.agAdvertisementRes = agAdvertisementRes;
    }

    public List<AdPositionSet> getAdPositionSet() {
        return adPositionSet;
    }

    public void setAdPositionSet(List<AdPositionSet> adPositionSet) {
        this.adPositionSet = adPositionSet;
    }

    public void setHotSearchTabs(List<HotSearchTab> hotSearchTabs) {
        this.hotSearchTabs = hotSearchTabs;
    }

    public List<RecommendResult> getRecommendInfos() {
        return recommendInfos;
    }

    public void setRecommendInfos(List<RecommendResult> recommendInfos) {
        this.recommendInfos = recommendInfos;
    }

    public List<String> getHotSearchTabsCpPackageName() {
        return hotSearchTabsCpPackageName;
    }

    public void setHotSearchTabsCpPackageName(List<String> hotSearchTabsCpPackageName) {
        this.hotSearchTabsCpPackageName = hotSearchTabsCpPackageName;
    }

    public List<MediaMiddlePageInfo> getMediaSearchMiddlePageInfos() {
        return mediaSearchMiddlePageInfos;
    }

    public void setMediaSearchMiddlePageInfos(List<MediaMiddlePageInfo> mediaSearchMiddlePageInfos) {
        this.mediaSearchMiddlePageInfos = mediaSearchMiddlePageInfos;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCloudLastUpdateTime(long value) {
        this.cloudLastUpdateTime = value;
    }

    public long getCloudLastUpdateTime() {
        return cloudLastUpdateTime;
    }

    public HotWordExResult getHotWordExInfos() {
        return hotWordExInfos;
    }

    public void setHotWordExInfos(HotWordExResult hotWordExInfos) {
        this.hotWordExInfos = hotWordExInfos;
    }

    public Integer getHotSearchTabsSwitchStyle() {
        return hotSearchTabsSwitchStyle;
    }

    public void setHotSearchTabsSwitchStyle(Integer hotSearchTabsSwitchStyle) {
        this.hotSearchTabsSwitchStyle = hotSearchTabsSwitchStyle;
    }

    public int getHotSearchTabsKeepUserSelectedTab() {
        return hotSearchTabsKeepUserSelectedTab;
    }

    public void setHotSearchTabsKeepUserSelectedTab(int hotSearchTabsKeepUserSelectedTab) {
        this.hotSearchTabsKeepUserSelectedTab = hotSearchTabsKeepUserSelectedTab;
    }

    public AdPositionIds getAdPositionInfos() {
        return adPositionInfos;
    }

    public void setAdPositionInfos(AdPositionIds adPositionInfos) {
        this.adPositionInfos = adPositionInfos;
    }

    public List<TopicCard> getTopicCards() {
        return topicCards;
    }

    public void setTopicCards(List<TopicCard> topicCards) {
        this.topicCards = topicCards;
    }
}
