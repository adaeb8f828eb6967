/*
 * Holds the download state of an app being installed automatically: its package name, a progress
 * value, a status code and an app type.
 */
package com.huawei.weblibrary.bean;

/**
 *  自动安装应用的下载信息
 */

public class DownloadInfo {

    public String packageName;

    /**
     * These ints default to 0, so an unset progress, status or app type reads as 0, not as absent.
     */
    public int progress;

    public int status;

    public int appType;

    public int getAppType() {
        return appType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
