package com.huawei.hms.searchopenness.seadhub.bean;

/** Stand-in for the search-ads hub SDK's app ad info. */
public class AppInfo extends SEADInfo {
    private String appName;
    private String iconUrl;
    private String packageName;
    private String webUrl;
    private String clickUrl;
    private String impUrl;
    private String adTrace;

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    public void setAdTrace(String adTrace) {
        this.adTrace = adTrace;
    }
}
