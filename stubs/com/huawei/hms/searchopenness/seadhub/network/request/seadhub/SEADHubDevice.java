package com.huawei.hms.searchopenness.seadhub.network.request.seadhub;

/** Stand-in for the search-ads hub SDK's request device info: holds what it is given; nothing is sent. */
public class SEADHubDevice {
    private String agCountry;
    private String deviceSize;
    private String emuiApiLevel;
    private String emuiVer;
    private Boolean externalPersonalAdFlag;
    private Boolean externalServiceAdFlag;
    private String gaid;
    private String isTrackingEnabled;
    private String model;
    private String oaid;
    private String os;
    private String osVersion;
    private Boolean personalAdFlag;
    private Boolean personalRecommendFlag;
    private Boolean personalServiceAdFlag;
    private String systemCountry;
    private String systemLanguage;
    private String udid;
    private String userAgent;
    private String uuid;
    private String vendor;

    public void setAgCountry(String agCountry) {
        this.agCountry = agCountry;
    }

    public void setDeviceSize(String deviceSize) {
        this.deviceSize = deviceSize;
    }

    public void setEmuiApiLevel(String emuiApiLevel) {
        this.emuiApiLevel = emuiApiLevel;
    }

    public void setEmuiVer(String emuiVer) {
        this.emuiVer = emuiVer;
    }

    public void setExternalPersonalAdFlag(Boolean flag) {
        this.externalPersonalAdFlag = flag;
    }

    public void setExternalServiceAdFlag(Boolean flag) {
        this.externalServiceAdFlag = flag;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setIsTrackingEnabled(String isTrackingEnabled) {
        this.isTrackingEnabled = isTrackingEnabled;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPersonalAdFlag(Boolean flag) {
        this.personalAdFlag = flag;
    }

    public void setPersonalRecommendFlag(Boolean flag) {
        this.personalRecommendFlag = flag;
    }

    public void setPersonalServiceAdFlag(Boolean flag) {
        this.personalServiceAdFlag = flag;
    }

    public void setSystemCountry(String systemCountry) {
        this.systemCountry = systemCountry;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
