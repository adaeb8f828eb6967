/*
 * Describes a linked app by certificate, icon URL, id, minimum platform version, name, package
 * name and version code. Every field is a String, so the version fields need parsing by the caller
 * before any numeric comparison. Some setters use parameter names different from their fields, but
 * each one assigns the field named in the setter.
 */
package com.huawei.search.model.server;

public class LinkAppInfo {
    public String linkAppCertificate;
    public String linkAppIconUrl;
    public String linkAppId;
    public String linkAppMinPlatformVer;
    public String linkAppName;
    public String linkAppPkgName;
    public String linkAppVersionCode;

    public LinkAppInfo() {
    }

    public String getLinkAppCertificate() {
        return this.linkAppCertificate;
    }

    public String getLinkAppIconUrl() {
        return this.linkAppIconUrl;
    }

    public String getLinkAppId() {
        return this.linkAppId;
    }

    public String getLinkAppMinPlatformVer() {
        return this.linkAppMinPlatformVer;
    }

    public String getLinkAppName() {
        return this.linkAppName;
    }

    public String getLinkAppPkgName() {
        return this.linkAppPkgName;
    }

    public String getLinkAppVersionCode() {
        return this.linkAppVersionCode;
    }

    public void setLinkAppCertificate(String linkAppCertificate) {
        this.linkAppCertificate = linkAppCertificate;
    }

    /**
     * The parameter name omits "Url", but the value is stored in linkAppIconUrl.
     */
    public void setLinkAppIconUrl(String linkAppIcon) {
        this.linkAppIconUrl = linkAppIcon;
    }

    public void setLinkAppId(String linkAppId) {
        this.linkAppId = linkAppId;
    }

    public void setLinkAppMinPlatformVer(String linkAppMinPlatformVer) {
        this.linkAppMinPlatformVer = linkAppMinPlatformVer;
    }

    public void setLinkAppName(String linkAppName) {
        this.linkAppName = linkAppName;
    }

    /**
     * Stores the given pkgName into linkAppPkgName.
     */
    public void setLinkAppPkgName(String pkgName) {
        this.linkAppPkgName = pkgName;
    }

    public void setLinkAppVersionCode(String linkAppVersionCode) {
        this.linkAppVersionCode = linkAppVersionCode;
    }
}
