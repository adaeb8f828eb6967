/*
 * Holds data for one app entry: localized names and descriptions, an icon, package and channel
 * identifiers, two link actions, a URL domain, a size and two behaviour flags. The getters and
 * setters only read or write the public fields.
 */
package com.huawei.search.model.server;

import java.util.List;

public class WebViewPopupWhiteInfo {
    /**
     * Names and descriptions are lists of MultiLanText rather than single strings, so choosing
     * which text to show is left to the reader.
     */
    public List<MultiLanText> appDescList;
    public String appIcon;
    public List<MultiLanText> appNameList;
    public ActionInfo autoOpenLink;
    public ActionInfo clickLink;
    public String channelPackageId;
    public String packageName;
    /**
     * Both behaviour flags are Strings, not booleans, so the reader decides which text counts as
     * on and must handle null.
     */
    public String isAutoOpenAfterInstalled; // 自动唤起
    public String enableAutoInstall; // 自动下载
    public String urlDomain;
    /**
     * Kept as text, so its unit and format are whatever the source supplied.
     */
    public String size;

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

    /**
     * The parameter is named appDesc but sets appDescList, and setAppNameList follows the same
     * pattern.
     */
    public void setAppDescList(List<MultiLanText> appDesc) {
        this.appDescList = appDesc;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppNameList(List<MultiLanText> appName) {
        this.appNameList = appName;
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
