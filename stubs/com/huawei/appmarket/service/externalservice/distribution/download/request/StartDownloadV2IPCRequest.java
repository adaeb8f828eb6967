package com.huawei.appmarket.service.externalservice.distribution.download.request;

/** Stand-in for the app store's start-download request: the values the caller sets. */
public class StartDownloadV2IPCRequest {
    private String packageName;
    private String advInfo;
    private String downloadParams;
    private String installType;
    private int downloadFlag;
    private int supportFunction;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAdvInfo(String advInfo) {
        this.advInfo = advInfo;
    }

    public void setDownloadParams(String downloadParams) {
        this.downloadParams = downloadParams;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public void setSupportFunction(int supportFunction) {
        this.supportFunction = supportFunction;
    }
}
