/*
 * Models one ad item inside a slot: a title and subtitle, image URLs, advertiser and supplier IDs,
 * names and logos, a partner logo, an ad marker, and an HbmAction. The action nests further
 * through HbmLink down to the target for each link type, so a caller walks from material to action
 * to link and then to one link type. The class only holds data, using public fields with paired
 * getters and setters.
 */
package com.huawei.search.hbm.bean;

import java.util.List;

public class HbmMaterial {
    /**
     * 行为动作
     */
    public HbmAction action;
    /**
     *  是否广告
     */
    public String ad;
    /**
     * 物料ID
     */
    public String itemId;
    /**
     * 主图片URL列表
     */
    public List<String> mainPhotoUrls;
    /**
     * 广告签URL
     */
    public String partnerLogoUrl;
    /**
     * 当前接入方广告主ID
     */
    public String pubId;
    /**
     * 当前接入方广告主Logo图URL
     */
    public String pubLogoUrl;
    /**
     * 当前接入方广告主名称
     */
    public String pubName;
    /**
     * 当前接入方广告主供应商ID
     */
    public String srvId;
    /**
     * 当前接入方广告主供应商Name
     */
    public String srvName;
    /**
     * 副标题
     */
    public String subTitle;
    /**
     * 标题
     */
    public String title;

    /**
     * Returns the nested action as stored. A caller reaching into action.link must handle null at
     * each level.
     */
    public HbmAction getAction() {
        return action;
    }

    /**
     * Kept as a String, not a boolean, and nothing in this class parses it.
     */
    public String getAd() {
        return ad;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * The list may be null or empty. The setter shares the caller's list instead of copying it.
     */
    public List<String> getMainPhotoUrls() {
        return mainPhotoUrls;
    }

    public String getPartnerLogoUrl() {
        return partnerLogoUrl;
    }

    public String getPubId() {
        return pubId;
    }

    public String getPubLogoUrl() {
        return pubLogoUrl;
    }

    public String getPubName() {
        return pubName;
    }

    public String getSrvId() {
        return srvId;
    }

    public String getSrvName() {
        return srvName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(HbmAction action) {
        this.action = action;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMainPhotoUrls(List<String> mainPhotoUrls) {
        this.mainPhotoUrls = mainPhotoUrls;
    }

    public void setPartnerLogoUrl(String partnerLogoUrl) {
        this.partnerLogoUrl = partnerLogoUrl;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public void setPubLogoUrl(String pubLogoUrl) {
        this.pubLogoUrl = pubLogoUrl;
    }

    public void setPubName(String pubName) {
        this.pubName = pubName;
    }

    public void setSrvId(String srvId) {
        this.srvId = srvId;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
