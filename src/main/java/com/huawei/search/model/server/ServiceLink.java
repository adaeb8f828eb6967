/*
 * Holds one service link entry: name, a minimum version string, a numeric link type, an icon
 * address and a link address. It gives the entry value equality and a hash over every field except
 * miniVersion, so two entries that differ only in that field compare equal and hash alike.
 */
package com.huawei.search.model.server;

import java.util.Objects;

public class ServiceLink {
    /**
     * The multiplier used by hashCode. Because each step adds this multiple of the running value
     * back onto that value, the running value is in effect scaled by 32 for each field.
     */
    public static final int HASH_CODE_PRIME = 31;

    public String serviceName;

    public String miniVersion;

    public int linkType;

    public String iconUrl;

    public String linkUrl;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (!(obj instanceof ServiceLink)) {
            return false;
        }

        // The instanceof test above lets an instance of a subclass compare equal to a ServiceLink.
        // miniVersion is left out here, just as it is in hashCode, so the two stay consistent.
        ServiceLink serviceLink = (ServiceLink) obj;
        return Objects.equals(this.serviceName, serviceLink.getServiceName())
            && this.linkType == serviceLink.getLinkType() && Objects.equals(this.iconUrl, serviceLink.getIconUrl())
            && Objects.equals(this.linkUrl, serviceLink.getLinkUrl());
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMiniVersion() {
        return miniVersion;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public int hashCode() {
        // Worked example: with linkType 2 and every string null, the steps give 0, then 0, then
        // 32*0+2 = 2, then 32*2+0 = 64. Int overflow wraps silently.
        int result = 0;

        result += null == this.serviceName ? 0 : this.serviceName.hashCode();
        result += HASH_CODE_PRIME * result + (null == this.iconUrl ? 0 : this.iconUrl.hashCode());
        result += HASH_CODE_PRIME * result + this.linkType;
        result += HASH_CODE_PRIME * result + (null == this.linkUrl ? 0 : this.linkUrl.hashCode());

        return result;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMiniVersion(String miniVersion) {
        this.miniVersion = miniVersion;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
