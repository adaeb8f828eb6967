/*
 * Holds the URLs for opening an app market's detail page or home page, plus the lowest market
 * version that supports this way of jumping. It only stores these strings and checks none of them.
 */
package com.huawei.search.model.server;

public class OpenAppUrlConfig {
    /**
     * 打开应用市场详情页的URL
     */
    public String detailPageUrl;

    /**
     * 打开应用市场首页的URL
     */
    public String homePageUrl;

    /**
     * 支持该跳转方式的应用市场最低版本
     */
    public String miniVersion;

    public String getDetailPageUrl() {
        return detailPageUrl;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public String getMiniVersion() {
        return miniVersion;
    }

    public void setDetailPageUrl(String detailPageUrl) {
        this.detailPageUrl = detailPageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public void setMiniVersion(String miniVersion) {
        this.miniVersion = miniVersion;
    }
}
