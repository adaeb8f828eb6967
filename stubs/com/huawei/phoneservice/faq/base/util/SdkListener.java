package com.huawei.phoneservice.faq.base.util;

/** Stand-in for the feedback SDK's listener type. */
public interface SdkListener {
    void onSdkInit(int configResult, int initResult, String message);

    void onSdkErr(String errCode, String errMessage);

    boolean haveSdkErr(String errCode);
}
