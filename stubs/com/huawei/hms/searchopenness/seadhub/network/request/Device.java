package com.huawei.hms.searchopenness.seadhub.network.request;

/** Stand-in for the search-ads hub SDK's ad-search request device info. */
public class Device {
    private String gaid;
    private String model;
    private String oaid;
    private String os;
    private String osVersion;
    private String systemLanguage;
    private Boolean trackingEnable;
    private String vendor;

    public void setGaid(String gaid) {
        this.gaid = gaid;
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

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public void setTrackingEnable(Boolean trackingEnable) {
        this.trackingEnable = trackingEnable;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
