package com.huawei.search.utils.webview.model;

/**
 * Download state of one app as reported to the web page: status, progress, package and app type
 * (-1 when the app is unknown to the store).
 */
public class Status {
    public int status;
    public int progress;
    public String packageName;
    public int appType;

    public Status(int status, int progress, String packageName, int appType) {
        this.status = status;
        this.progress = progress;
        this.packageName = packageName;
        this.appType = appType;
    }
}
