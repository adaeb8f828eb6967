/*
 * Describes one app shown on a quick card: its id, name, package, images, description, button text
 * and install figures, plus an install status and a progress value. QuickCard1RenderData keeps
 * lists of these for uninstalled and recommended apps. Fields are public and grouped with their
 * getters and setters. Nothing is checked, so strings may be null and ints start at 0.
 */
package com.huawei.search.model.server.quickcard;

public class AgAppInfo {
    // <editor-fold desc="Field">
    public boolean needShowBanner;
    public String id;
    public String packageName;
    public String appName;
    /**
     * A bare int code; this class maps no values to states, so any number set here is kept.
     */
    public int installStatus;
    public String buttonText;
    public String bannerUrl;
    public String pictureUrl;
    public String description;
    /**
     * installTimes and installTimeDes are both Strings, so figures arrive already formatted and
     * are never parsed here.
     */
    public String installTimes;
    public String installTimeDes;
    /**
     * Kept as text, not a number, so it cannot be summed or compared without parsing.
     */
    public String appSize;
    /**
     * Not clamped: any int, negative or large, is stored as given.
     */
    public int progressValue;
    // </editor-fold>

    // <editor-fold desc="Getter">
    public boolean isNeedShowBanner() {
        return needShowBanner;
    }

    public String getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getInstallTimes() {
        return installTimes;
    }

    public String getInstallTimeDes() {
        return installTimeDes;
    }

    public String getAppSize() {
        return appSize;
    }

    public int getProgressValue() {
        return progressValue;
    }
    //</editor-fold>

    // <editor-fold desc="Setter">
    public void setNeedShowBanner(boolean needShowBanner) {
        this.needShowBanner = needShowBanner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInstallTimes(String installTimes) {
        this.installTimes = installTimes;
    }

    public void setInstallTimeDes(String installTimeDes) {
        this.installTimeDes = installTimeDes;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }
    // </editor-fold>
}
