package com.huawei.agconnect.applinking;

import android.net.Uri;

/**
 * Resolved link data.
 *
 */
public abstract class ResolvedLinkData {

    /**
     * Get Deep Link
     *
     * @return Uri Deep Link
     */
    public abstract Uri getDeepLink();

    /**
     * Get Timestamp
     *
     * @return long Timestamp value
     */
    public abstract long getClickTimestamp();

    /**
     * Get Minimum App Version
     *
     * @return long minimum App Version
     */
    @Deprecated
    public abstract long getMinimumAppVersion();

    /**
     * Get Install Source
     *
     * @return String install source
     */
    public abstract String getInstallSource();

    /**
     * Enum about Links Type
     *
     */
    public enum LinkType {
        /**
         * applinking link
         */
        AppLinking,
        /**
         * unified applinking link
         */
        UnifiedLinking;
    }

    /**
     * Get Link Type
     *
     * @return LinkType
     */
    public abstract LinkType getLinkType();

    /**
     * Get Social Title
     *
     * @return String social Title
     */
    public abstract String getSocialTitle();

    /**
     * Get Social Description
     *
     * @return String social description
     */
    public abstract String getSocialDescription();

    /**
     * Get Social Image Url
     *
     * @return String social image Url
     */
    public abstract String getSocialImageUrl();

    /**
     * Get Campaign Medium
     *
     * @return String Campaign Medium
     */
    public abstract String getCampaignMedium();

    /**
     * Get Campaign Source
     *
     * @return String Campaign Source
     */
    public abstract String getCampaignSource();

    /**
     * Get Campaign Name
     *
     * @return String Campaign Name
     */
    public abstract String getCampaignName();
}
