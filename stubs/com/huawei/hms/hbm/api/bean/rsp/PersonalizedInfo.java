package com.huawei.hms.hbm.api.bean.rsp;

/** Stand-in for the service-messaging kit's personalized user info: the advertising id and the app info are read. */
public class PersonalizedInfo {
    public String oaid;

    public AppInfo appInfo;

    public String getOaid() {
        return oaid;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
