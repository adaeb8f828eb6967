/*
 * Describes a web app as offered to the user: its name, description, icon, size and detail id, its
 * package name, the URL opened on click and the URL domain it belongs to. Every value is a string
 * with plain accessors and no validation, so any field may be null.
 */
package com.huawei.weblibrary.bean;

/**
 *  Web应用信息
 */

public class WebAppInfo {

    public String appDesc;

    public String appIcon;

    public String appName;

    public String clickUrl;

    public String detailId;

    public String packageName;

    /**
     * Size is kept as text, not a number, so it is passed on exactly as received.
     */
    public String size;

    /**
     * Held apart from clickUrl, so the domain an entry belongs to can differ from the address it
     * opens.
     */
    public String urlDomain;

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSize() {
        return size;
    }

    public String getUrlDomain() {
        return urlDomain;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrlDomain(String urlDomain) {
        this.urlDomain = urlDomain;
    }


}
