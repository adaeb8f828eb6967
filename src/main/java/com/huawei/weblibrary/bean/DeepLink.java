/*
 * Describes a deep link: the target app's name and package, the minimum Android API level and app
 * version it needs, the link URL, and whether the link was caught from a web view page.
 */
package com.huawei.weblibrary.bean;

/**
 *  DeepLink有关实体
 */

public class DeepLink {

    public String appName;

    public String appPackage;

    /**
     * Kept as a string, unlike minVersion, so comparing it with a number needs parsing first; null
     * when unset.
     */
    public String minAndroidAPILevel;

    /**
     * Reads as 0 when never set, being a primitive long.
     */
    public long minVersion;

    public String url;

    /** Set when the link was caught from a page loading in a web view. */
    public boolean fromWebView;

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getMinAndroidAPILevel() {
        return minAndroidAPILevel;
    }

    public long getMinVersion() {
        return minVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setMinAndroidAPILevel(String minAndroidAPILevel) {
        this.minAndroidAPILevel = minAndroidAPILevel;
    }

    public void setMinVersion(long minVersion) {
        this.minVersion = minVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFromWebView(boolean fromWebView) {
        this.fromWebView = fromWebView;
    }
}
