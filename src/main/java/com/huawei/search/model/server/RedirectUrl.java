package com.huawei.search.model.server;

/**
 * A link for one app, valid from the app version versionCode up; urlType "0" and "1" mark entries
 * that SearchUtils matches specially, any other type is matched by version only.
 */
public class RedirectUrl {
    public String url;

    public int versionCode;

    public String urlType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrlType() {
        return urlType;
    }
}
