/*
 * Quick app target for a product detail link: an address plus two minimum version strings. The
 * versions are stored only as text, and nothing here parses or compares them.
 */
package com.huawei.search.model.server;

/**
 * Shopping quick app information
 *
 */
public class ShoppingQuickApp extends ShoppingBaseRsp {
    /**
     * Quick app details URL
     */
    public String url;

    /**
     * Null until it is set, and no version format is enforced.
     */
    public String minVersion;

    public String minPlatformVersion;

    public String getMinPlatformVersion() {
        return minPlatformVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setMinPlatformVersion(String minPlatformVersion) {
        this.minPlatformVersion = minPlatformVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
