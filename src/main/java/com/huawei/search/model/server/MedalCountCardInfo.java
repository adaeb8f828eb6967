package com.huawei.search.model.server;

/**
 * Link of a medal count topic card: the app package and the page URL.
 */
public class MedalCountCardInfo {
    public String packageName;
    public String url;

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }
}
