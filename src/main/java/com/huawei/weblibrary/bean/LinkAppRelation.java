/*
 * Ties a link prefix to the app package it opens, plus a text flag for whether a popup is needed.
 */
package com.huawei.weblibrary.bean;

/**
 *  跳转关联关系
 */
public class LinkAppRelation {

    public String linkPrefix;
    public String appPackage;
    /**
     * Kept as a string, not a boolean, so callers compare its text and must allow for null.
     */
    public String isNeedPopup;

    public String getAppPackage() {
        return appPackage;
    }

    public String getIsNeedPopup() {
        return isNeedPopup;
    }

    public String getLinkPrefix() {
        return linkPrefix;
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
