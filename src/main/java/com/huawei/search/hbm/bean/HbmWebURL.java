package com.huawei.search.hbm.bean;

/**
 * A web page address.
 */
public class HbmWebURL {
    public String url;

    public String getUrl() {
        return url;
    }
}
