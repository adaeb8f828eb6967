package com.huawei.appmarket.service.externalservice.distribution.download.request;

/** Stand-in for the app store's ResumeTask request: the values the caller sets. */
public class ResumeTaskIPCRequest {
    private String packageName;
    private int supportFunction;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSupportFunction(int supportFunction) {
        this.supportFunction = supportFunction;
    }
}
