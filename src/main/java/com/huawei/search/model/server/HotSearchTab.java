/*
 * Describes one hot-search tab: its identity and display data such as package, icons, style and
 * names, its content lists of hot words, top words and recommended apps, and bookkeeping such as a
 * cache timestamp, queue index and offline date. Every method reads or writes one field, and only
 * getOrder changes the value it hands back.
 */
package com.huawei.search.model.server;

import java.util.List;

public class HotSearchTab {
    public String appVersionName;

    public String pkgName;

    public String moreActionIcon;

    /**
     * A String, not a boolean; which values mean default is decided by the code that reads it.
     */
    public String isDefault;

    /**
     * cpFlag, attentionFlag and rerankBaseAppStatus are likewise kept as raw strings with no
     * parsing here.
     */
    public String cpFlag;

    public List<ActionInfo> moreAction;

    public String biggerIcon;

    public String smallerIcon;

    public String style;

    public String updateTime;

    /**
     * A primitive long, so an unset timestamp reads as 0 rather than null.
     */
    public long cacheTimestamp;

    /**
     * filterSwitch, queueIndex and retTab are primitive ints and read as 0 when never set.
     */
    public int filterSwitch;

    public String rerankBaseAppStatus;

    public String attentionFlag;

    /**
     * Boxed so a missing order can be stored as null; getOrder still reports it as 0.
     */
    public Integer order;

    /**
     * The accessors spell this HotList with a capital L while the field uses hotlist, and the
     * value is handed out as stored, so it may be null.
     */
    public Integer hotlistDisplayStyleId;

    public String exposureUrl;

    public List<NameConfig> nameList;

    /**
     * Exposed through getTopAppList and setTopAppList, so the accessor names drop the m prefix of
     * the field.
     */
    public List<RecommendInfo> mTopAppList;

    /**
     * hotSearchWords and topHotWords share the HotWordEx type but are kept as two separate lists.
     */
    public List<HotWordEx> hotSearchWords;

    public List<HotWordEx> topHotWords;

    public List<RecommendResult> hotSearchApp;

    public int queueIndex;

    public int retTab;

    /**
     * Kept as a raw string; no date parsing or check happens here.
     */
    public String offlineDate;

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAttentionFlag() {
        return attentionFlag;
    }

    public String getBiggerIcon() {
        return biggerIcon;
    }

    public long getCacheTimestamp() {
        return cacheTimestamp;
    }

    public String getCpFlag() {
        return cpFlag;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public int getFilterSwitch() {
        return filterSwitch;
    }

    /**
     * Unlike getOrder, this returns null when no style id was set.
     */
    public Integer getHotListDisplayStyleId() {
        return hotlistDisplayStyleId;
    }

    public List<RecommendResult> getHotSearchApp() {
        return hotSearchApp;
    }

    public List<HotWordEx> getHotSearchWords() {
        return hotSearchWords;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public List<ActionInfo> getMoreAction() {
        return moreAction;
    }

    public String getMoreActionIcon() {
        return moreActionIcon;
    }

    public List<NameConfig> getNameList() {
        return nameList;
    }

    public String getOfflineDate() {
        return offlineDate;
    }

    /**
     * A null order becomes 0, so callers may unbox or sort without a null check; for example tabs
     * with orders null, 2 and 0 sort as null and 0 together, then 2.
     */
    public Integer getOrder() {
        if (order == null) {
            return 0;
        }

        return order;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public String getRerankBaseAppStatus() {
        return rerankBaseAppStatus;
    }

    public int getRetTab() {
        return retTab;
    }

    public String getSmallerIcon() {
        return smallerIcon;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Returns the list stored in mTopAppList.
     */
    public List<RecommendInfo> getTopAppList() {
        return mTopAppList;
    }

    public List<HotWordEx> getTopHotWords() {
        return topHotWords;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAttentionFlag(String attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public void setBiggerIcon(String biggerIcon) {
        this.biggerIcon = biggerIcon;
    }

    public void setCacheTimestamp(long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    public void setCpFlag(String cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setFilterSwitch(int filterSwitch) {
        this.filterSwitch = filterSwitch;
    }

    public void setHotListDisplayStyleId(Integer hotListDisplayStyleId) {
        this.hotlistDisplayStyleId = hotListDisplayStyleId;
    }

    public void setHotSearchApp(List<RecommendResult> hotSearchApp) {
        this.hotSearchApp = hotSearchApp;
    }

    public void setHotSearchWords(List<HotWordEx> hotSearchWords) {
        this.hotSearchWords = hotSearchWords;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setMoreAction(List<ActionInfo> moreAction) {
        this.moreAction = moreAction;
    }

    public void setMoreActionIcon(String moreActionIcon) {
        this.moreActionIcon = moreActionIcon;
    }

    public void setNameList(List<NameConfig> nameList) {
        this.nameList = nameList;
    }

    public void setOfflineDate(String offlineDate) {
        this.offlineDate = offlineDate;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public void setRerankBaseAppStatus(String rerankBaseAppStatus) {
        this.rerankBaseAppStatus = rerankBaseAppStatus;
    }

    public void setRetTab(int retTab) {
        this.retTab = retTab;
    }

    public void setSmallerIcon(String smallerIcon) {
        this.smallerIcon = smallerIcon;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTopAppList(List<RecommendInfo> topAppList) {
        // Stores into mTopAppList, the field behind getTopAppList.
        this.mTopAppList = topAppList;
    }

    public void setTopHotWords(List<HotWordEx> topHotWords) {
        this.topHotWords = topHotWords;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
