package com.huawei.search.model.server;

/**
 * One app of a hot-search app template or an operation slot: its name, package, icon and link,
 * the source type, and the ad id when it is an ad.
 */
public class HotSearchAppSource {
    public String name;

    public String packageName;

    public String type;

    public String iconUrl;

    public String linkUrl;

    public String adId;

    public String showAppSource;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAdId() {
        return adId;
    }

    public String getShowAppSource() {
        return showAppSource;
    }
}
