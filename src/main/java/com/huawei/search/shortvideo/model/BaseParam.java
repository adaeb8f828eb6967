/*
 * Plain parameter bean of ten string fields, from serviceToken to language, each with a getter and
 * a setter that read or write the public field with no checks. All fields start as null and are
 * public, so callers can bypass the accessors.
 */
package com.huawei.search.shortvideo.model;

public class BaseParam {
    public String serviceToken;

    public String deviceId;

    public String deviceIdType;

    public String phoneType;

    public String userId;

    public String version;

    public String sysVer;

    /**
     * Kept as a String, so the caller decides its format; nothing here converts or validates it.
     */
    public String ts;

    public String net;

    public String language;

    /**
     * The no-argument constructor leaves every field null, so each value a request needs must be
     * set explicitly.
     */
    public BaseParam() {
    }

    public String getServiceToken() {
        return this.serviceToken;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceIdType() {
        return this.deviceIdType;
    }

    public String getPhoneType() {
        return this.phoneType;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVersion() {
        return this.version;
    }

    public String getSysVer() {
        return this.sysVer;
    }

    public String getTs() {
        return this.ts;
    }

    public String getNet() {
        return this.net;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIdType(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
