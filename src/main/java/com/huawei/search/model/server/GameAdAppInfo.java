/*
 * A container for the app details attached to a game advertisement: identity, store links,
 * download data, ratings and version strings, plus a nested DownloadParamBean that holds two
 * download IDs. Every field is public and has a plain getter and setter, and no accessor checks,
 * copies or converts anything. An instance is only as complete as whatever filled it, so any
 * String or object field may be null.
 */
package com.huawei.search.model.server;

import java.io.Serializable;

/**
 * No constructor sets defaults, so a new instance has null in every reference field and 0 in every
 * int field until something assigns them.
 */
public class GameAdAppInfo {
    public String appId;
    public String appName;
    /**
     * This is a plain int, so a missing value cannot be told apart from an explicit 0.
     */
    public int appServiceType;
    /**
     * The link fields clickDeepLink, clickWapUrl, downloadLink, guideDeepLink and openUrl are
     * stored as raw strings. Nothing here parses or validates them.
     */
    public String clickDeepLink;
    public String clickWapUrl;
    public String description;
    public String developerName;
    public String downloadDesc;
    public String downloadLink;
    public DownloadParamBean downloadParam;
    /**
     * The download count is kept as text, not a number, so callers must parse it themselves if
     * they need arithmetic.
     */
    public String downloads;
    public String guideDeepLink;
    public String guidePackageName;
    public String icon;
    public String memo;
    public String openUrl;
    public String packageName;
    /**
     * Like appServiceType, this int reads 0 both when it is unset and when it was set to 0.
     */
    public int packageType;
    public String releaseDate;
    public String secCategory;
    /**
     * The size is held twice: as an int here and as display text in sizeDesc. The two are set on
     * their own, so nothing keeps them in step.
     */
    public int size;
    public String sizeDesc;
    /**
     * The rating is kept as a String, with no numeric range enforced.
     */
    public String stars;
    public String thirdCategory;
    /**
     * The version code is a String, not an int, so comparing two codes as text may not order them
     * as numbers would.
     */
    public String versionCode;
    public String versionName;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppServiceType() {
        return appServiceType;
    }

    public String getClickDeepLink() {
        return clickDeepLink;
    }

    public String getClickWapUrl() {
        return clickWapUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public DownloadParamBean getDownloadParam() {
        // Returns the stored nested object itself, so changes made through it show in this
        // instance too.
        return downloadParam;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getGuideDeepLink() {
        return guideDeepLink;
    }

    public String getGuidePackageName() {
        return guidePackageName;
    }

    public String getIcon() {
        return icon;
    }

    public String getMemo() {
        return memo;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSecCategory() {
        return secCategory;
    }

    public int getSize() {
        return size;
    }

    public String getSizeDesc() {
        return sizeDesc;
    }

    public String getStars() {
        return stars;
    }

    public String getThirdCategory() {
        return thirdCategory;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppServiceType(int appServiceType) {
        this.appServiceType = appServiceType;
    }

    public void setClickDeepLink(String clickDeepLink) {
        this.clickDeepLink = clickDeepLink;
    }

    public void setClickWapUrl(String clickWapUrl) {
        this.clickWapUrl = clickWapUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    /**
     * Replaces the whole nested object. Passing null clears both detailId and partnerId at once.
     */
    public void setDownloadParam(DownloadParamBean downloadParam) {
        this.downloadParam = downloadParam;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setGuideDeepLink(String guideDeepLink) {
        this.guideDeepLink = guideDeepLink;
    }

    public void setGuidePackageName(String guidePackageName) {
        this.guidePackageName = guidePackageName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSecCategory(String secCategory) {
        this.secCategory = secCategory;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSizeDesc(String sizeDesc) {
        this.sizeDesc = sizeDesc;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setThirdCategory(String thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * A static nested class, so it keeps no reference to an outer GameAdAppInfo and can be created
     * on its own. It pairs a detail ID with a partner ID, both kept as strings.
     */
    public static class DownloadParamBean implements Serializable {
        public String detailId;
        public String partnerId;

        public String getDetailId() {
            return detailId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }
    }
}
