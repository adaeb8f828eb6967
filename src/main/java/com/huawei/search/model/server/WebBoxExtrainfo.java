package com.huawei.search.model.server;

/**
 * Extra info of a web box result: the site name.
 */
public class WebBoxExtrainfo {
    public String siteName;

    public String getSiteName() {
        return siteName;
    }
}
