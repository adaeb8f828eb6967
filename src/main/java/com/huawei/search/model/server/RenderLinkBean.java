package com.huawei.search.model.server;

import java.util.Map;

/**
 * 跳链参数
 *
 */
public class RenderLinkBean {
    /*
     * 应用包名
     */
    public String appPackage;

    // 应用名称
    public String appName;

    /*
     * 检测应用是否存在链接
     */
    public String appLink;

    /*
     * deeplink 带参跳转参数：应用内跳转链接
     */
    public String deepLink;

    // webUrl：兜底网页链接
    public String webUrl;

    // addOn: 参数列表
    public Map<String, Object> addon;

    /*
     * quickUrl：快应用
     */
    public String quickUrl;

    /**
     * Every field starts null, and the getters return null until the matching setter has run.
     */
    public RenderLinkBean() {
        // empty
    }

    /**
     * 获取参数列表
     *
     * @return map
     */
    public Map<String, Object> getAddon() {
        // Returns the stored map itself, not a copy. Edits by the caller change this bean, and the
        // result is null until setAddon is called.
        return addon;
    }

    /**
     * 获取appLink
     *
     * @return AppLink
     */
    public String getAppLink() {
        return appLink;
    }

    /**
     * 获取应用名称
     *
     * @return AppName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取应用包名
     *
     * @return AppPackage
     */
    public String getAppPackage() {
        return appPackage;
    }

    /**
     * 获取deepLink
     *
     * @return deepLink
     */
    public String getDeepLink() {
        return deepLink;
    }

    /**
     * Null unless setQuickUrl has been called. Nothing here derives it from the other links.
     */
    public String getQuickUrl() {
        return quickUrl;
    }

    /**
     * 获取WebUrl
     *
     * @return WebUrl
     */
    public String getWebUrl() {
        return webUrl;
    }

    /**
     * 设置一个map
     *
     * @param mAddon map
     */
    public void setAddon(Map<String, Object> mAddon) {
        // Keeps the caller's map reference, so later edits to that map show up here.
        this.addon = mAddon;
    }

    /**
     * 设置appLink
     *
     * @param mAppLink appLink
     */
    public void setAppLink(String mAppLink) {
        this.appLink = mAppLink;
    }

    /**
     * 设置appName
     *
     * @param mAppName appName
     */
    public void setAppName(String mAppName) {
        this.appName = mAppName;
    }

    /**
     * 设置包
     *
     * @param mAppPackage 跳链包
     */
    public void setAppPackage(String mAppPackage) {
        this.appPackage = mAppPackage;
    }

    /**
     * 设置deelLink
     *
     * @param mDeepLink deepLink
     */
    public void setDeepLink(String mDeepLink) {
        this.deepLink = mDeepLink;
    }

    /**
     * 设置快应用服务quickUrl
     *
     * @param mQuickUrl quickUrl
     */

    public void setQuickUrl(String mQuickUrl) {
        this.quickUrl = mQuickUrl;
    }

    /**
     * 设置webUrl
     *
     * @param mWebUrl webUrl网页
     */
    public void setWebUrl(String mWebUrl) {
        this.webUrl = mWebUrl;
    }
}
