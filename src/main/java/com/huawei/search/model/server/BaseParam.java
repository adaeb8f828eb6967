/*
 * Collects common request parameters as public String fields, each with a getter and a setter that
 * read or write it with no checks. Every value is text and stays null until set, so numeric values
 * such as a version must be turned into strings before they are stored.
 */
package com.huawei.search.model.server;

public class BaseParam {
    /**
     * 应用包名
     */
    public String appPackage;

    /**
     * 设备ID类型
     */
    public String deviceIdType;

    /**
     * 系统版本
     */
    public String sysVer;

    /**
     * 唯一标识用户身份的账户ID
     */
    public String userId;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 版本号
     */
    public String version;

    /**
     * 当前设备联网的网络类型
     */
    public String net;

    /**
     * 手机型号
     */
    public String phoneType;

    public String serviceToken;

    public String ts;

    /**
     * 语言
     */
    public String language;

    /**
     * Each getter and setter is the same as direct field access, so a value written either way
     * reads back identically both ways.
     */
    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getDeviceIdType() {
        return deviceIdType;
    }

    public void setDeviceIdType(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    public String getSysVer() {
        return sysVer;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userid) {
        this.userId = userid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceid) {
        this.deviceId = deviceid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * language is free text; nothing here checks it against any locale format.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
