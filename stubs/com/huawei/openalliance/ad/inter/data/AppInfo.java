package com.huawei.openalliance.ad.inter.data;

import android.content.Context;

/** Stand-in for the PPS ads SDK's advertised-app info; no ad is served, so all fields stay empty. */
public class AppInfo {
    private String appName;
    private String appDesc;
    private String developerName;
    private String downloadUrl;
    private String iconUrl;
    private String packageName;
    private String versionName;
    private String extraData;
    private long fileSize;
    private boolean allowedNonWifiNetwork;

    /** The ad's encoded extra data (a URL-encoded JSON string). */
    public String c() {
        return extraData;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setAllowedNonWifiNetwork(boolean allowed) {
        allowedNonWifiNetwork = allowed;
    }

    /** Would open the app's permission page; there is no ad service here, so nothing opens. */
    public void showPermissionPageInWeb(Context context) {
    }

    /** Would open the app's privacy policy; there is no ad service here, so nothing opens. */
    public void showPrivacyPolicyInWeb(Context context) {
    }
}
