package com.huawei.appgallery.agd.internal.framework.storekit.bean;

/** Stand-in for the app store SDK's server answer base: response and return codes. */
public class ResponseBean {
    private int responseCode;
    private int rtnCode;

    public int getResponseCode() {
        return responseCode;
    }

    public int getRtnCode() {
        return rtnCode;
    }
}
