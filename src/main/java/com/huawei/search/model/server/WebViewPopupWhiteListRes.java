/*
 * Pairs a version string with the list of WebViewPopupWhiteInfo entries; the accessors only read
 * or write these two fields and store the list by reference.
 */
package com.huawei.search.model.server;

import java.util.List;

public class WebViewPopupWhiteListRes {
    public String version;
    public List<WebViewPopupWhiteInfo> webViewPopupWhiteList;

    public String getVersion() {
        return version;
    }

    public List<WebViewPopupWhiteInfo> getWebViewPopupWhiteList() {
        return webViewPopupWhiteList;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebViewPopupWhiteList(List<WebViewPopupWhiteInfo> webViewPopupWhiteList) {
        this.webViewPopupWhiteList = webViewPopupWhiteList;
    }
}
