/*
 * Describes one ad material: integer flags for the ad, interaction and style types, two URL
 * strings, and the nested AgdAdAppInfoBean reached through getAppInfo.
 */
package com.huawei.search.model.server.newsugg;

/**
 * ad material from agd
 *
 */

public class AgdAdMaterialBean {
    public int adFlag;
    /**
     * Null until set, in which case the material carries no app data; getAppInfo returns the
     * stored reference itself, so changes made through it show up in this bean.
     */
    public AgdAdAppInfoBean appInfo;
    public String clickUrl;
    public int interactType;
    public String showUrl;
    public int styleType;

    public int getAdFlag() {
        return adFlag;
    }

    public AgdAdAppInfoBean getAppInfo() {
        return appInfo;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getInteractType() {
        return interactType;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setAdFlag(int adFlag) {
        this.adFlag = adFlag;
    }

    public void setAppInfo(AgdAdAppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
}
