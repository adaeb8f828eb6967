/*
 * Holds one app entry as public, mutable fields, each with a matching getter and setter, plus
 * three string constants for an install filter. Lists of ActionInfo carry the banner, logo, detail
 * and detail-page links, alongside URLs, names, labels and download data. No method derives one
 * field from another or checks a value. Unset fields keep Java defaults: null for objects, 0 for
 * position, 0.0f for size and false for isFloatMode.
 */
package com.huawei.search.model.server;

import java.util.List;

public class AppDetail {
    // 已安装：0；未安装：1；不过滤是否安装：2
    public static final String TYPE_INSTALLED = "0";
    /**
     * The filter values are strings, not ints, so matching them needs equals; == compares
     * references and can miss equal text built at run time.
     */
    public static final String TYPE_UNINSTALLED = "1";
    public static final String TYPE_UN_FILTER = "2";

    public List<ActionInfo> bannerLink;
    public List<ActionInfo> logoLink;
    public String bannerUrl;
    public String logoUrl;
    public String clickUrl;
    public String showUrl;
    /**
     * Being an int, position reads 0 when never set, which cannot be told apart from a real value
     * of 0.
     */
    public int position;
    /**
     * size is a float, so fractional values are kept, but precision runs out past about seven
     * significant digits.
     */
    public float size;
    public String type;
    public String detailId;
    public String appPackage;
    public String id;
    public String appName;
    public String cardId;
    public String extras;
    public String description;
    public List<Label> labels;
    public String installTimeDes;
    public String installTimes;
    public boolean isFloatMode;
    public String downloadParam;
    public String directDeepLink;
    public List<ActionInfo> detailUrl;
    public List<ActionInfo> detailPageLink;

    public List<ActionInfo> getBannerLink() {
        return this.bannerLink;
    }

    /**
     * getDetailUrl and getDetailPageLink read different fields, and neither falls back to the
     * other or to bannerLink when null.
     */
    public List<ActionInfo> getDetailUrl() {
        return this.detailUrl;
    }

    public List<ActionInfo> getDetailPageLink() {
        return this.detailPageLink;
    }

    public List<ActionInfo> getLogoLink() {
        return this.logoLink;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getShowUrl() {
        return this.showUrl;
    }

    public int getPosition() {
        return this.position;
    }

    public float getSize() {
        return this.size;
    }

    public String getType() {
        return this.type;
    }

    public String getDetailId() {
        return this.detailId;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    public String getId() {
        return this.id;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getCardId() {
        return this.cardId;
    }

    public String getExtras() {
        return this.extras;
    }

    public String getDescription() {
        return this.description;
    }

    public List<Label> getLabels() {
        return this.labels;
    }

    public String getInstallTimeDes() {
        return this.installTimeDes;
    }

    public String getInstallTimes() {
        return this.installTimes;
    }

    /**
     * The getter and setter both use the full field name, so bean tools see a property called
     * isFloatMode rather than floatMode.
     */
    public boolean getIsFloatMode() {
        return this.isFloatMode;
    }

    public String getDownloadParam() {
        return this.downloadParam;
    }

    public String getDirectDeepLink() {
        return this.directDeepLink;
    }

    /**
     * Setters store list references as given, so a caller that keeps the list and edits it later
     * also changes this object.
     */
    public void setBannerLink(List<ActionInfo> bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setLogoLink(List<ActionInfo> logoLink) {
        this.logoLink = logoLink;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels;
    }

    public void setInstallTimeDes(String installTimeDes) {
        this.installTimeDes = installTimeDes;
    }

    public void setInstallTimes(String installTimes) {
        this.installTimes = installTimes;
    }

    public void setIsFloatMode(boolean isFloatMode) {
        this.isFloatMode = isFloatMode;
    }

    public void setDownloadParam(String downloadParam) {
        this.downloadParam = downloadParam;
    }

    public void setDirectDeepLink(String directDeepLink) {
        this.directDeepLink = directDeepLink;
    }

    public void setDetailUrl(List<ActionInfo> detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDetailPageLink(List<ActionInfo> detailPageLink) {
        this.detailPageLink = detailPageLink;
    }
}
