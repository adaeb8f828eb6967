package com.huawei.search.hbm.bean;

/**
 * A link into an installed app: the app's package and the deep link to open.
 */
public class HbmNativeAppLink {
    public String appPackage;

    public String url;

    public String getAppPackage() {
        return appPackage;
    }

    public String getUrl() {
        return url;
    }
}
