/*
 * Holds the four string fields of an Ad360 ad entry: the app deeplink, the app package name, the
 * click URL and the page-view URL. Each field has a plain getter and setter, and since the fields
 * are also public they can be read or set directly. No method validates or converts these values.
 */
package com.huawei.search.model.server;

/** Ad360 ad info
 */
public class Ad360 {
    /** app_deeplink */
    public String app_deeplink;

    /** app_pkg_name */
    public String app_pkg_name;

    /** clk_url */
    public String clk_url;

    /** pv_url */
    public String pv_url;

    public String getApp_deeplink() {
        return app_deeplink;
    }

    public String getApp_pkg_name() {
        return app_pkg_name;
    }

    public String getClk_url() {
        return clk_url;
    }

    public String getPv_url() {
        return pv_url;
    }

    public void setApp_deeplink(String app_deeplink) {
        this.app_deeplink = app_deeplink;
    }

    public void setApp_pkg_name(String app_pkg_name) {
        this.app_pkg_name = app_pkg_name;
    }

    public void setClk_url(String clk_url) {
        this.clk_url = clk_url;
    }

    public void setPv_url(String pv_url) {
        this.pv_url = pv_url;
    }
}
