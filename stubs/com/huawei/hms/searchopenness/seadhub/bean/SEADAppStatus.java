package com.huawei.hms.searchopenness.seadhub.bean;

/** Stand-in for the search-ads hub SDK's app install status of an ad. */
public class SEADAppStatus {
    private String pkgName;
    private int appStatus;

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
