/*
 * Carries the text, links, ids, display thresholds, a list of PpsAdImageInfo images and one
 * PpsAdApkInfo for a single entry. It is a flat holder: the fields are public and also have
 * matching getters and setters, so callers can use either route and reach the same state. Nothing
 * is checked or given a default beyond Java's own 0 and null. Readers must therefore handle a
 * missing title, image list or apkInfo themselves.
 */
package com.huawei.search.model.server.newsugg;

import java.util.List;

public class PpsAdMetaData {
    public String title;
    public String description;
    public String cta;
    public String privacyUrl;
    public String appId;
    public int insreTemplate;
    /**
     * A whole int, so any fractional value must be scaled by whoever fills it; reads 0 when unset.
     */
    public int minEffectiveShowRatio;
    /**
     * An int rather than a boolean, so any number passes through unchanged.
     */
    public int isPreload;
    public String appPromotionChannel;
    /**
     * May be null or empty when no images were supplied; entries keep the order in which the list
     * was built.
     */
    public List<PpsAdImageInfo> imageInfo;
    public String clickUrl;
    public String landingPageType;
    public String adSign;
    public String landingPageStyle;
    public String marketAppId;
    /**
     * A nested holder rather than flat fields, and null unless it is set.
     */
    public PpsAdApkInfo apkInfo;
    public int customExposureType;
    /**
     * Held as a long, unlike the int minEffectiveShowRatio, so large values do not overflow; reads
     * 0 when unset.
     */
    public long minEffectiveShowTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getInsreTemplate() {
        return insreTemplate;
    }

    public void setInsreTemplate(int insreTemplate) {
        this.insreTemplate = insreTemplate;
    }

    public int getMinEffectiveShowRatio() {
        return minEffectiveShowRatio;
    }

    public void setMinEffectiveShowRatio(int minEffectiveShowRatio) {
        this.minEffectiveShowRatio = minEffectiveShowRatio;
    }

    public int getIsPreload() {
        return isPreload;
    }

    public void setIsPreload(int isPreload) {
        this.isPreload = isPreload;
    }

    public String getAppPromotionChannel() {
        return appPromotionChannel;
    }

    public void setAppPromotionChannel(String appPromotionChannel) {
        this.appPromotionChannel = appPromotionChannel;
    }

    public List<PpsAdImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(List<PpsAdImageInfo> imageInfo) {
        // Stores the caller's list object itself, not a copy, so later changes to that list show
        // through getImageInfo.
        this.imageInfo = imageInfo;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getLandingPageType() {
        return landingPageType;
    }

    public void setLandingPageType(String landingPageType) {
        this.landingPageType = landingPageType;
    }

    public String getAdSign() {
        return adSign;
    }

    public void setAdSign(String adSign) {
        this.adSign = adSign;
    }

    public String getLandingPageStyle() {
        return landingPageStyle;
    }

    public void setLandingPageStyle(String landingPageStyle) {
        this.landingPageStyle = landingPageStyle;
    }

    public String getMarketAppId() {
        return marketAppId;
    }

    public void setMarketAppId(String marketAppId) {
        this.marketAppId = marketAppId;
    }

    public PpsAdApkInfo getApkInfo() {
        return apkInfo;
    }

    public void setApkInfo(PpsAdApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public int getCustomExposureType() {
        return customExposureType;
    }

    public void setCustomExposureType(int customExposureType) {
        this.customExposureType = customExposureType;
    }

    public long getMinEffectiveShowTime() {
        return minEffectiveShowTime;
    }

    public void setMinEffectiveShowTime(long minEffectiveShowTime) {
        this.minEffectiveShowTime = minEffectiveShowTime;
    }
}
