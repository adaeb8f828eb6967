package com.huawei.fastengine.fastview.startfastappengine.bean;

/** Stand-in for the fast-app engine SDK's page address: package name and page URI. */
public class RpkPageInfo {
    private String packageName;
    private String pageUri;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPageUri(String pageUri) {
        this.pageUri = pageUri;
    }
}
