/*
 * Plain holder of one material item: its action, titles, main photo URLs, publisher and service
 * details, and both a string and an int item id. Every field is public and mirrored by a getter
 * and setter, with no checks or derived values.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * Sead 物料信息
 */
public class SeadMaterial {
    //卡片行为
    public SeadAction action;
    //广告标识
    public String ad;
    //物料ID
    public String itemId;
    //副标题
    public String subTitle;
    //主标题
    public String title;
    //主图URL列表
    public List<String> mainPhotoUrls;
    //发布者ID
    public String pubId;
    //发布者LogoUrl
    public String pubLogoUrl;
    //发布者名称
    public String pubName;
    //服务ID
    public String srvId;
    //服务名称
    public String srvName;
    //num类型的物料ID
    public int nItemId;

    public SeadAction getAction() {
        return action;
    }

    public String getAd() {
        return ad;
    }

    /**
     * itemId and nItemId are stored apart; setting one leaves the other unchanged.
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * The list is stored and returned as the same reference, so changes made through it are seen
     * by every holder of this object.
     */
    public List<String> getMainPhotoUrls() {
        return mainPhotoUrls;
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

    /**
     * nItemId reads 0 until set, as any int field does.
     */
    public int getnItemId() {
        return nItemId;
    }

    public void setAction(SeadAction action) {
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

    public void setnItemId(int nItemId) {
        this.nItemId = nItemId;
    }
}
