/*
 * Request envelope that carries client, device, account, locale, network and ad zone details,
 * together with a request-specific data payload. The string fields are all null until they are
 * set, and no value is checked or derived here.
 */
package com.huawei.search.model.server;

/**
 * Shopping base request bean
 *
 */
public class ShoppingBaseRequest {
    /**
     * The client and device identity fields below are sent exactly as the caller sets them, and no
     * format is enforced.
     */
    public String clientPackage;

    public String clientVersion;

    public String deviceId;

    public String deviceType;

    public String phoneType;

    public String accessToken;

    public String sysVer;

    public String language;

    public String region;

    public String net;

    public String openId;

    public String oaid;

    public String uid;

    public String adZone;

    /**
     * Starts as a fresh empty Object rather than null. A request built without calling setData
     * therefore still carries a non-null payload, while setData replaces it with any value,
     * including null.
     */
    public Object data = new Object();

    public String getAccessToken() {
        return accessToken;
    }

    public String getAdZone() {
        return adZone;
    }

    public String getClientPackage() {
        return clientPackage;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public Object getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }

    public String getNet() {
        return net;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getRegion() {
        return region;
    }

    public String getSysVer() {
        return sysVer;
    }

    public String getUid() {
        return uid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAdZone(String adZone) {
        this.adZone = adZone;
    }

    public void setClientPackage(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * Replaces the default empty payload, and its declared type accepts any object.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
