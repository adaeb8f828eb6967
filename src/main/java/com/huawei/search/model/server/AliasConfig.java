/*
 * Describes one alias configuration entry: a name, a type, an app package, and lists of aliases,
 * page-URL aliases, service links and display names. It also holds home and detail page URLs, a
 * mini version string and an app type. Every list is stored and returned by reference and may be
 * null. The two int fields read as 0 when unset. No method here matches aliases or compares
 * versions; the entries only carry the data.
 */
package com.huawei.search.model.server;

import java.util.List;

/** alias config
 */
public class AliasConfig {
    /** name */
    public String name;

    /** type */
    public int type;

    /** appPackage */
    public String appPackage;

    /** aliases */
    public List<String> aliases;

    /** homePageUrl */
    public String homePageUrl;

    /** detailPageUrl */
    public String detailPageUrl;

    /** aliasesForPageUrl */
    public List<String> aliasesForPageUrl;

    /** serviceLinks */
    public List<ServiceLink> serviceLinks;

    /** displayNames */
    public List<AliasDisplayName> displayNames;

    /** miniVersion */
    public String miniVersion;

    /** appType */
    public int appType ;

    /**
     * Returns the stored alias list itself, so edits by a caller change this config; the value is
     * null when no aliases were set.
     */
    public List<String> getAliases() {
        return aliases;
    }

    public List<String> getAliasesForPageUrl() {
        return aliasesForPageUrl;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * appType and type are separate ints; both default to 0, and neither is checked against any
     * set of allowed values.
     */
    public int getAppType() {
        return appType;
    }

    public String getDetailPageUrl() {
        return detailPageUrl;
    }

    /**
     * Each AliasDisplayName pairs a query with the new name to show for it.
     */
    public List<AliasDisplayName> getDisplayNames() {
        return displayNames;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    /**
     * The mini version is kept as text and is never parsed, so any comparison of versions has to
     * happen in the caller.
     */
    public String getMiniVersion() {
        return miniVersion;
    }

    public String getName() {
        return name;
    }

    public List<ServiceLink> getServiceLinks() {
        return serviceLinks;
    }

    public int getType() {
        return type;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public void setAliasesForPageUrl(List<String> aliasesForPageUrl) {
        this.aliasesForPageUrl = aliasesForPageUrl;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setDetailPageUrl(String detailPageUrl) {
        this.detailPageUrl = detailPageUrl;
    }

    public void setDisplayNames(List<AliasDisplayName> displayNames) {
        this.displayNames = displayNames;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public void setMiniVersion(String miniVersion) {
        this.miniVersion = miniVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceLinks(List<ServiceLink> serviceLinks) {
        this.serviceLinks = serviceLinks;
    }

    public void setType(int type) {
        this.type = type;
    }
}
