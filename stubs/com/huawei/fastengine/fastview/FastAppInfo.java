package com.huawei.fastengine.fastview;

/** Stand-in for the fast-app engine SDK's app description: the values the caller sets. */
public class FastAppInfo {
    private String packageName;
    private String name;
    private String icon;
    private String versionName;
    private String certificate;
    private int versionCode;
    private int minPlatformVersion;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setMinPlatformVersion(int minPlatformVersion) {
        this.minPlatformVersion = minPlatformVersion;
    }
}
