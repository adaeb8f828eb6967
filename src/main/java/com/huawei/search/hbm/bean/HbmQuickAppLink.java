package com.huawei.search.hbm.bean;

/**
 * A quick app link.
 */
public class HbmQuickAppLink {
    public String url;

    public String getUrl() {
        return url;
    }
}
