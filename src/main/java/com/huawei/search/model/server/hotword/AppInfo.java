/*
 * Holds the details of one app entry as a plain mutable bean: ids and names, package and version
 * data, size and download figures, rating, categories, release date, link targets, a download
 * parameter and a list of tracking URL beans. Nothing here validates or derives values. Each
 * getter returns its field exactly as set, and each setter overwrites it without checks.
 */
package com.huawei.search.model.server.hotword;

import com.huawei.search.model.server.GameMaterial;

import java.util.List;

public class AppInfo {
    public String appId;

    public String appName;

    /**
     * Two separate link fields. This class does not choose between them, so the caller decides
     * which to open and what to do when one is null.
     */
    public String clickDeepLink;

    public String clickWapUrl;

    public String cpFlag;

    /**
     * This is the only primitive field, so it starts at 0 and cannot be null, unlike every other
     * field.
     */
    public int currentTab;

    public String description;

    public String detailId;

    public String developerName;

    public String downloadDesc;

    public String downloadParam;

    /**
     * Values that look numeric, such as downloads, size, stars, versionCode and releaseDate, are
     * kept as text. Any numeric comparison needs parsing by the caller, and an absent value is
     * null, not 0.
     */
    public String downloads;

    public String icon;

    public String memo;

    public String packageName;

    public String packageType;

    public String releaseDate;

    public String secCategory;

    public String size;

    /**
     * sizeDesc is independent of size, just as downloadDesc is independent of downloads, so
     * setting one does not update the other.
     */
    public String sizeDesc;

    public String stars;

    public String tabKey;

    public String thirdCategory;

    /**
     * The element type is GameMaterial's nested TrackUrlsBean, so this class depends on that one.
     * The getter hands back the stored list itself, so edits through it change this object.
     */
    public List<GameMaterial.TrackUrlsBean> trackUrls;

    public String versionCode;

    public String versionName;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getClickDeepLink() {
        return clickDeepLink;
    }

    public String getClickWapUrl() {
        return clickWapUrl;
    }

    public String getCpFlag() {
        return cpFlag;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public String getDownloadParam() {
        return downloadParam;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getIcon() {
        return icon;
    }

    public String getMemo() {
        return memo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSecCategory() {
        return secCategory;
    }

    public String getSize() {
        return size;
    }

    public String getSizeDesc() {
        return sizeDesc;
    }

    public String getStars() {
        return stars;
    }

    public String getTabKey() {
        return tabKey;
    }

    public String getThirdCategory() {
        return thirdCategory;
    }

    public List<GameMaterial.TrackUrlsBean> getTrackUrls() {
        return trackUrls;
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

    public void setClickDeepLink(String clickDeepLink) {
        this.clickDeepLink = clickDeepLink;
    }

    public void setClickWapUrl(String clickWapUrl) {
        this.clickWapUrl = clickWapUrl;
    }

    public void setCpFlag(String cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    public void setDownloadParam(String downloadParam) {
        this.downloadParam = downloadParam;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSecCategory(String secCategory) {
        this.secCategory = secCategory;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeDesc(String sizeDesc) {
        this.sizeDesc = sizeDesc;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setThirdCategory(String thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setTrackUrls(List<GameMaterial.TrackUrlsBean> trackUrls) {
        this.trackUrls = trackUrls;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
