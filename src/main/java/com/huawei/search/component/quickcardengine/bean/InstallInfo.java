package com.huawei.search.component.quickcardengine.bean;

/**
 * Pairs an app package name with a flag for whether that app is installed. The flag is false until
 * it is set.
 */
public class InstallInfo {
    public String appPackage;
    public boolean hasInstall;

    public String getAppPackage() {
        return appPackage;
    }

    public boolean isHasInstall() {
        return hasInstall;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setHasInstall(boolean hasInstall) {
        this.hasInstall = hasInstall;
    }
}
