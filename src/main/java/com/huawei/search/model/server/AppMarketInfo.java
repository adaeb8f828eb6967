/*
 * Holds one app market app returned by the online search, with public fields and a matching getter
 * for each. There are no setters and no logic, so values are assigned to the fields directly, and
 * each getter returns its field unchanged, including null for a missing String or list. The flags
 * come in two kinds: String flags carry the server's text, and boolean flags default to false.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * An app of the app market found by the online search: identity, texts, links and the
 * report and display flags the server sets for it ("1" means set for the String flags).
 */
public class AppMarketInfo {
    public String packageName;
    public String appName;
    public String appId;
    /**
     * appType is a primitive, so a missing value reads as 0 and cannot be told apart from a real
     * type 0.
     */
    public int appType;
    public String pictureUrl;
    /**
     * size is a float that defaults to 0, so an app whose size was never sent looks like an app of
     * size zero.
     */
    public float size;
    public String subtitle;
    public String medium;
    public String description;
    public String openUrl;
    public String wapUrl;
    public String clickUrl;
    public String showUrl;
    public String detailId;
    /**
     * detailUrls has no default list, so getDetailUrls can return null; check it before iterating.
     */
    public List<RedirectUrl> detailUrls;
    public String downloadParam;
    public String sign;
    public String label;
    public String targetId;
    public String contentId;
    public String card;
    public String sourceName;
    public String sourceTag;
    public String adSource;
    public String extraInfo;
    public String specialExtraInfo;
    /**
     * appFlag through recommendFlag are Strings, not booleans; compare them with "1".equals(flag),
     * because a flag the server left out is null.
     */
    public String appFlag;
    public String onlineAppFlag;
    public String predictFlag;
    public String predictTitle;
    public String recommendFlag;
    /**
     * The boolean fields from here down default to false, so a flag that was never set reads as
     * off.
     */
    public boolean downloadType;
    public boolean linkApp;
    public boolean cardMode;
    public boolean horizontal;
    public boolean horizontalStyle;
    public boolean newStyle;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public int getAppType() {
        return appType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public float getSize() {
        return size;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMedium() {
        return medium;
    }

    public String getDescription() {
        return description;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getDetailId() {
        return detailId;
    }

    public List<RedirectUrl> getDetailUrls() {
        // Returns the stored list itself, not a copy, so changes made through it change this
        // object.
        return detailUrls;
    }

    public String getDownloadParam() {
        return downloadParam;
    }

    public String getSign() {
        return sign;
    }

    public String getLabel() {
        return label;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCard() {
        return card;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSpecialExtraInfo() {
        return specialExtraInfo;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public String getOnlineAppFlag() {
        return onlineAppFlag;
    }

    public String getPredictFlag() {
        return predictFlag;
    }

    public String getPredictTitle() {
        return predictTitle;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public boolean isDownloadType() {
        return downloadType;
    }

    public boolean isLinkApp() {
        return linkApp;
    }

    public boolean isCardMode() {
        return cardMode;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public boolean isHorizontalStyle() {
        return horizontalStyle;
    }

    public boolean isNewStyle() {
        return newStyle;
    }
}
