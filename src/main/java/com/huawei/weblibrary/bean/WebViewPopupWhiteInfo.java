/*
 * Holds one entry of the web view popup whitelist: the app it offers (package, icon, size and
 * localized name and description lists), the URL domain it applies to, and how the app is opened
 * and installed. Two ActionInfo objects carry the jump targets, one used for automatic opening and
 * one for a click. The install and open options are kept as strings rather than booleans, so
 * callers compare their text. All fields are public with plain accessors and no checks.
 */
package com.huawei.weblibrary.bean;

import java.util.List;

/**
 *  WebView弹窗白名单信息
 */

public class WebViewPopupWhiteInfo {

    /**
     * Name and description come as lists of MultiLanText entries rather than a single string;
     * either list may be null or empty.
     */
    public List<MultiLanText> appDescList;

    public String appIcon;

    public List<MultiLanText> appNameList;

    /**
     * An ActionInfo, whose type reads as 0 when unset, although this reference itself may be null.
     */
    public ActionInfo autoOpenLink;

    public String channelPackageId;

    public ActionInfo clickLink;

    /**
     * Flag kept as text; it is null when absent, so any comparison must handle null.
     */
    public String enableAutoInstall;

    public String installMode;

    public String isAutoOpenAfterInstalled;

    public String packageName;

    public String size;

    public String urlDomain;

    public List<MultiLanText> getAppDescList() {
        return appDescList;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public List<MultiLanText> getAppNameList() {
        return appNameList;
    }

    public ActionInfo getAutoOpenLink() {
        return autoOpenLink;
    }

    public String getChannelPackageId() {
        return channelPackageId;
    }

    public ActionInfo getClickLink() {
        return clickLink;
    }

    public String getEnableAutoInstall() {
        return enableAutoInstall;
    }

    public String getInstallMode() {
        return installMode;
    }

    public String getIsAutoOpenAfterInstalled() {
        return isAutoOpenAfterInstalled;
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

    public void setAppDescList(List<MultiLanText> appDescList) {
        this.appDescList = appDescList;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppNameList(List<MultiLanText> appNameList) {
        this.appNameList = appNameList;
    }

    public void setAutoOpenLink(ActionInfo autoOpenLink) {
        this.autoOpenLink = autoOpenLink;
    }

    public void setChannelPackageId(String channelPackageId) {
        this.channelPackageId = channelPackageId;
    }

    public void setClickLink(ActionInfo clickLink) {
        this.clickLink = clickLink;
    }

    public void setEnableAutoInstall(String enableAutoInstall) {
        this.enableAutoInstall = enableAutoInstall;
    }

    public void setInstallMode(String installMode) {
        this.installMode = installMode;
    }

    public void setIsAutoOpenAfterInstalled(String isAutoOpenAfterInstalled) {
        this.isAutoOpenAfterInstalled = isAutoOpenAfterInstalled;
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
