// Stand-in for the HMS GRS client's GrsBaseInfo: who asks (app name, service country).
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String appName;
    private String serCountry;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getSerCountry() {
        return serCountry;
    }
}
