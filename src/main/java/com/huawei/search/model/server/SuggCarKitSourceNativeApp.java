package com.huawei.search.model.server;

/**
 * SuggCarKitSourceNativeApp
 *
 */
public class SuggCarKitSourceNativeApp {
    /**
     * Both fields start null and are set separately, so either can be missing. Check each before
     * use.
     */
    public String appPackage;
    public String url;

    /**
     * getAppPackage
     *
     * @return String
     */
    public String getAppPackage() {
        return appPackage;
    }

    /**
     * getUrl
     *
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * setAppPackage
     *
     * @param appPackage appPackage
     */
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * setUrl
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
