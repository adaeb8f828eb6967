/*
 * Mutable record of one donated cp card in the form kept on the device. transCardToApp fills it
 * from a DonationConfig, and saveCardMixSortInfo stores lists of it as fastjson JSON per related
 * app, then reads them back with JSON.parseArray. fastjson maps JSON keys to these properties by
 * name, so renaming a field or accessor stops entries already stored from restoring into it.
 */
package com.huawei.common.odmf.donationcard;

public class DonationCardAppInfo {
    /**
     * 捐赠的cp应用名
     */
    public String cpName;

    /**
     * 捐赠的cp应用包名
     */
    public String cpPackageName;

    /**
     * Copied unchanged from DonationConfig.followLocalCard by transCardToApp.
     */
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
     * 捐赠的页面，0表示sug，1表示serp，2表示sug和serp
     */
    public int pageType;

    /**
     * 结构更新时间
     */
    public String updateTime;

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

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getFollowLocalCard() {
        return followLocalCard;
    }

    public void setFollowLocalCard(int followLocalCard) {
        this.followLocalCard = followLocalCard;
    }
}
