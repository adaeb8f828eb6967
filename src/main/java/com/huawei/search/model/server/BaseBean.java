package com.huawei.search.model.server;

/**
 * Common base of the server's box and ability beans: the app the entry belongs to.
 */
public class BaseBean {
    public String appId;

    public String appName;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }
}
