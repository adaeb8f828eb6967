/*
 * Extends the basic app record with a one-line summary, developer, introduction and screenshot
 * text. The base part is copied from an existing AppInfo, either at construction or later through
 * setBaseInfo, and both run the same six setters. The detail fields have their own accessors, and
 * DetailAppInfoResult wraps one of these records.
 */
package com.huawei.fastengine.fastview.bean;

/**
 * 应用明细信息
 */
public class DetailAppInfo extends AppInfo {

    // 一句话介绍
    public String mOneSentense;

    // 开发者
    public String mDeveloper;

    // 应用介绍
    public String mAppIntro;

    // 截屏
    public String mScreenShots;

    public DetailAppInfo() {
        super();
    }

    /**
     * appInfo must not be null, and its six base values are copied in, so later reassigning
     * appInfo's fields does not change this object.
     */
    public DetailAppInfo(AppInfo appInfo, String oneSentense, String developer, String appIntro, String screenShots) {
        mOneSentense = oneSentense;
        mDeveloper = developer;
        mAppIntro = appIntro;
        mScreenShots = screenShots;

        setPkgName(appInfo.getPkgName());
        setVersionCode(appInfo.getVersionCode());
        setVersionName(appInfo.getVersionName());
        setAppName(appInfo.getAppName());
        setIcon(appInfo.getIcon());
        setUrl(appInfo.getUrl());
    }

    public String getAppIntro() {
        return mAppIntro;
    }

    public String getDeveloper() {
        return mDeveloper;
    }

    public String getOneSentense() {
        return mOneSentense;
    }

    public String getScreenShots() {
        return mScreenShots;
    }

    public void setAppIntro(String appIntro) {
        mAppIntro = appIntro;
    }

    /**
     * Overwrites all six base fields, copying nulls as well, and leaves the four detail fields as
     * they were.
     */
    public void setBaseInfo(AppInfo appInfo) {
        setPkgName(appInfo.getPkgName());
        setVersionCode(appInfo.getVersionCode());
        setVersionName(appInfo.getVersionName());
        setAppName(appInfo.getAppName());
        setIcon(appInfo.getIcon());
        setUrl(appInfo.getUrl());
    }

    public void setDeveloper(String developer) {
        mDeveloper = developer;
    }

    public void setOneSentense(String oneSentense) {
        mOneSentense = oneSentense;
    }

    public void setScreenShots(String screenShots) {
        mScreenShots = screenShots;
    }

    @Override
    public String toString() {
        // Base values are read through the inherited getters, and the URL comes last, after the
        // detail fields.
        return "DetailAppInfo { " + "mPkgName=" + this.getPkgName() + "; " + "mVersionCode=" + this.getVersionCode()
                + "; " + "mVersionName=" + this.getVersionName() + "; " + "mAppName=" + this.getAppName() + "; "
                + "mOneSentense=" + mOneSentense + "; " + "mDeveloper=" + mDeveloper + "; " + "mAppIntro=" + mAppIntro
                + "; " + "mScreenShots=" + mScreenShots + "; " + "mUrl=" + this.getUrl() + '}';
    }
}
