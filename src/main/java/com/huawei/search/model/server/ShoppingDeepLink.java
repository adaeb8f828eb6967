package com.huawei.search.model.server;

/**
 * Shopping app deep link: the link and the package that should open it.
 */
public class ShoppingDeepLink extends ShoppingBaseRsp {
    public String url;

    public String appPackage;

    public String getUrl() {
        return url;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
