/*
 * Holds the slot values of an intent: the share code and the roaming country code. TaoCommandReq
 * gives each slot a name and a one-element list of ValuesBean.
 */
package com.huawei.search.model.server.taocommand;

/**
 * slots
 * 提取的意图信息
 */
public class SlotsBean {
    /**
     * 用户传递的分享码
     */
    public ShareCodeBean shareCode;
    /**
     * TaoCommandReq names this slot roamingCountryCode and gives it the single value CN.
     */
    public RoamingCountryCodeBean roamingCountryCode;

    public RoamingCountryCodeBean getRoamingCountryCode() {
        return roamingCountryCode;
    }

    public ShareCodeBean getShareCode() {
        return shareCode;
    }

    public void setRoamingCountryCode(RoamingCountryCodeBean roamingCountryCode) {
        this.roamingCountryCode = roamingCountryCode;
    }

    public void setShareCode(ShareCodeBean shareCode) {
        this.shareCode = shareCode;
    }
}
