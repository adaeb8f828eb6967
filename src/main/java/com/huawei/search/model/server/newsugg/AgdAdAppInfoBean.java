/*
 * Holds the descriptive data of one app inside an ad material: identity, names, links, texts,
 * category, size and version fields, plus a nested AgdAdDownloadParam. Every field is public and
 * has a matching getter and setter that store or return the value as is, with no defaults, copying
 * or validation. Any field that is never set stays null, 0 or 0L. The bean is reached through
 * AgdAdMaterialBean.getAppInfo, and getDownloadParam is its one link to the next nested level.
 */
package com.huawei.search.model.server.newsugg;

/**
 * apk info from agd server
 *
 */

public class AgdAdAppInfoBean {
    public String appId;
    public String appName;
    public String clickDeepLink;
    public String clickWapUrl;
    public String description;
    public String developerName;
    public String downloadDesc;
    /**
     * Stays null until set, and nothing here builds a default instance, so a caller that reads
     * getDownloadParam().getDetailId() must check for null first.
     */
    public AgdAdDownloadParam downloadParam;
    public String downloads;
    public String icon;
    public String memo;
    public String packageName;
    /**
     * Plain int with no named constants here, so any value a caller sets is kept; 0 is also what
     * an unset bean reports.
     */
    public int packageType;
    public String releaseDate;
    public String secCategory;
    /**
     * Numeric size kept next to the free-text sizeDesc; the two are independent fields, and
     * setting one never updates the other.
     */
    public long size;
    public String sizeDesc;
    public String thirdCategory;
    /**
     * Typed as String, unlike the numeric size, so comparing two version codes means parsing them
     * first; a plain string compare would put "10" before "9".
     */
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

    public String getDescription() {
        return description;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public AgdAdDownloadParam getDownloadParam() {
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

    public int getPackageType() {
        return packageType;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSecCategory() {
        return secCategory;
    }

    public long getSize() {
        return size;
    }

    public String getSizeDesc() {
        return sizeDesc;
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

    public void setDownloadParam(AgdAdDownloadParam downloadParam) {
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

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSecCategory(String secCategory) {
        this.secCategory = secCategory;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSizeDesc(String sizeDesc) {
        this.sizeDesc = sizeDesc;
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
}
