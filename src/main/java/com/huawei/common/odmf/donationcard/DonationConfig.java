/*
 * One donation entry as sent by the cloud. handleDonationConfig validates it and files it by page,
 * storing lists of these through JsonUtil. saveCardMixSortInfo stores it whole with fastjson under
 * its package, and converts it with transCardToApp for each related app. pageType stays a
 * comma-separated string here; only the stored DonationCardAppInfo holds it as an int.
 */
package com.huawei.common.odmf.donationcard;

import java.util.List;

public class DonationConfig {
    /**
     * 捐赠的cp应用名
     */
    public String cpName;

    /**
     * 捐赠的cp应用包名
     */
    public String cpPackageName;

    public int followLocalCard;

    /**
     * cp应用ICON
     */
    public String iconUrl;

    /**
     * 卡片位置
     */
    public int position;

    /**
     * 捐赠的页面，1表示serp，2表示sug，多个页面以","分隔
     */
    public String pageType;

    /**
     * 结构更新时间
     */
    public String updateTime;

    /**
     * 关联应用信息列表
     */
    public List<RelationAppInfo> relatedAppInfo;

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpPackageName() {
        return cpPackageName;
    }

    public void setCpPackageName(String cpPackageName) {
        this.cpPackageName = cpPackageName;
    }

    public int getFollowLocalCard() {
        return followLocalCard;
    }

    public void setFollowLocalCard(int followLocalCard) {
        this.followLocalCard = followLocalCard;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * handleDonationConfig keeps a config only if this holds "1", "2", or a comma list containing
     * at least one of them; values are not trimmed.
     */
    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * When this is null or empty, saveCardMixSortInfo writes no fused entries for this config.
     */
    public List<RelationAppInfo> getRelatedAppInfo() {
        return relatedAppInfo;
    }

    public void setRelatedAppInfo(List<RelationAppInfo> relatedAppInfo) {
        this.relatedAppInfo = relatedAppInfo;
    }
}
