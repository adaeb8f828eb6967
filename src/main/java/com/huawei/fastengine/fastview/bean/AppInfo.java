/*
 * Holds the basic description of one app: package, version code and name, display name, icon and
 * URL. An instance is filled in one of three ways: from a fastjson object, from five explicit
 * values, or field by field through the setters. The public fields can also be written directly.
 * DetailAppInfo extends this record, and SearchResult carries lists of it.
 */
package com.huawei.fastengine.fastview.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 应用基本信息
 */
public class AppInfo {

    // 包名
    public String mPkgName;

    // 版本号
    public int mVersionCode;

    // 版本名称
    public String mVersionName;

    // 应用名称
    public String mAppName;

    // 图标
    public String mIcon;

    // 应用URL
    public String mUrl;

    public AppInfo() {

    }

    /**
     * Any string key missing from appInfo leaves its field null, and a null appInfo throws
     * NullPointerException at the first read.
     */
    public AppInfo(JSONObject appInfo) {
        mPkgName = appInfo.getString("pkgName");
        // getIntValue returns an int, so a missing or null versionCode leaves
        // mVersionCode at 0.
        mVersionCode = appInfo.getIntValue("versionCode");
        mVersionName = appInfo.getString("versionName");
        mAppName = appInfo.getString("appName");
        mIcon = appInfo.getString("icon");
        mUrl = appInfo.getString("url");
    }

    /**
     * There is no URL parameter here, so mUrl stays null until setUrl is called.
     */
    public AppInfo(String pkgName, int versionCode, String versionName, String appName, String icon) {
        mPkgName = pkgName;
        mVersionName = versionName;
        mVersionCode = versionCode;
        mAppName = appName;
        mIcon = icon;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setPkgName(String pkgName) {
        mPkgName = pkgName;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so an instance built with five arguments ends with
        // mUrl=null}.
        return "AppInfo { " + "mPkgName=" + mPkgName + "; " + "mVersionCode=" + mVersionCode + "; "
                + "mVersionName=" + mVersionName + "; " + "mAppName=" + mAppName + "; " + "mIcon=" + mIcon + "; "
                + "mUrl=" + mUrl + '}';
    }
}
