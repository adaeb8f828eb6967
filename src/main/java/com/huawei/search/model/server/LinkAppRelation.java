/*
 * One mapping entry: a link prefix, the app package it belongs to, and a popup flag. It relies on
 * the implicit default constructor.
 */
package com.huawei.search.model.server;

public class LinkAppRelation {
    public String appPackage;
    /**
     * Kept as a String rather than a boolean, so its meaning depends on the exact text the caller
     * compares against.
     */
    public String isNeedPopup;
    public String linkPrefix;

    public String getAppPackage() {
        return this.appPackage;
    }

    public String getIsNeedPopup() {
        return this.isNeedPopup;
    }

    public String getLinkPrefix() {
        return this.linkPrefix;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setIsNeedPopup(String isNeedPopup) {
        this.isNeedPopup = isNeedPopup;
    }

    public void setLinkPrefix(String linkPrefix) {
        this.linkPrefix = linkPrefix;
    }
}
