/*
 * Describes one app already on the device for a quick card: package, name, banner and picture
 * links, a list of service names and a picture data field. QuickCard1RenderData keeps a list of
 * these as its installed apps. Unlike AgAppInfo it has no id field. Its public fields have plain
 * accessors with no checks.
 */
package com.huawei.search.model.server.quickcard;

import java.util.Base64;
import java.util.List;

public class LocalAppInfo {
    /**
     * A plain flag; true does not mean bannerUrl is set, because nothing here ties the two
     * together.
     */
    public boolean needShowBanner;
    public String packageName;
    public String appName;
    public String bannerUrl;
    /**
     * Null until set; setServiceNames keeps the caller's list itself, so later changes to that
     * list show here.
     */
    public List<String> serviceNames;
    public String picUrl;
    public Base64 localPicData;

    // <editor-fold desc="Getter">
    public boolean isNeedShowBanner() {
        return needShowBanner;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public List<String> getServiceNames() {
        return serviceNames;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Base64 getLocalPicData() {
        return localPicData;
    }

    // </editor-fold>

    //<editor-fold desc="Setter">
    public void setNeedShowBanner(boolean needShowBanner) {
        this.needShowBanner = needShowBanner;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setServiceNames(List<String> serviceNames) {
        this.serviceNames = serviceNames;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setLocalPicData(Base64 localPicData) {
        this.localPicData = localPicData;
    }

    //</editor-fold>

}
