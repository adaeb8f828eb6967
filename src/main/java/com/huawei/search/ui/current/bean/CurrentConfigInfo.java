/*
 * Carries the basic settings of a real-time card as plain text fields: an app package name, an
 * isVerifyApp flag, a deep link, a web link, a list-page exposure URL and numContentBefore. Even
 * the flag and numContentBefore are kept as strings, so no parsing or checking happens here. Any
 * conversion to boolean or number is up to whoever reads the values. CurrentResult holds one of
 * these next to the card's content list.
 */
package com.huawei.search.ui.current.bean;

public class CurrentConfigInfo {
    public String packageName;
    public String isVerifyApp;
    public String deepLink;
    public String webLink;
    public String listPageExposureUrl;
    public String numContentBefore;

    public String getDeepLink() {
        return this.deepLink;
    }

    public String getIsVerifyApp() {
        return this.isVerifyApp;
    }

    public String getListPageExposureUrl() {
        return this.listPageExposureUrl;
    }

    public String getNumContentBefore() {
        return this.numContentBefore;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getWebLink() {
        return this.webLink;
    }

    public void setDeepLink(final String deepLink) {
        this.deepLink = deepLink;
    }

    public void setIsVerifyApp(final String isVerifyApp) {
        this.isVerifyApp = isVerifyApp;
    }

    public void setListPageExposureUrl(final String listPageExposureUrl) {
        this.listPageExposureUrl = listPageExposureUrl;
    }

    public void setNumContentBefore(final String numContentBefore) {
        this.numContentBefore = numContentBefore;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public void setWebLink(final String webLink) {
        this.webLink = webLink;
    }
}
