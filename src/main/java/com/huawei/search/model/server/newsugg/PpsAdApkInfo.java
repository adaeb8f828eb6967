/*
 * Holds the app-download details of one ad: package identity, size, checksum, download links,
 * developer and privacy information, and the texts and integer flags that steer install prompts
 * and pop-ups. It has no logic: the no-argument constructor leaves every field at its Java default
 * (null, 0 or 0L), and each getter and setter reads or writes one public field directly. Flags
 * such as popNotify and autoOpenAfterInstall are plain ints with no enforced range, and
 * versionCode is kept as text rather than a number.
 */
package com.huawei.search.model.server.newsugg;

import java.util.List;

/**
 * 广告应用APK信息
 *
 */
public class PpsAdApkInfo {
    /**
     * 安装权限提示文本
     */
    public String installPermiText;

    /**
     * App类型
     */
    public int appType;

    /**
     * 文件大小（字节）
     */
    public long fileSize;

    /**
     * App包名
     */
    public String packageName;

    /**
     * App开发者名称
     */
    public String developerName;

    /**
     * App版本号
     */
    public String versionCode;

    /**
     * App版本名称
     */
    public String versionName;

    /**
     * App文件的sha256值
     */
    public String sha256;

    /**
     * App应用图标链接
     */
    public String appIcon;

    /**
     * app应用名称
     */
    public String appName;

    /**
     * App应用描述
     */
    public String appDesc;

    /**
     * 优先安装方式
     */
    public  String priorInstallWay;

    /**
     * 安装完成后弹窗标识
     */
    public int popUpAfterInstallNew;

    /**
     * 弹窗通知标识
     */
    public int popNotify;

    /**
     * 安装完成后是否自动打开应用
     */
    public int autoOpenAfterInstall;

    /**
     * 权限列表
     */
    public List<Object> permissions;

    /**
     * 渠道信息
     */
    public String channelInfo;

    /**
     * 卡片上的权限提示
     */
    public String permPromptForCard;

    /**
     * 落地页的权限提示
     */
    public String permPromptForLanding;

    /**
     * 渠道信息保存限制
     */
    public int channelInfoSaveLimit;

    /**
     * 弹窗样式
     */
    public int popUpStyle;

    /**
     * 隐私政策链接
     */
    public String privacyPolicy;

    /**
     * 下载按钮文本
     */
    public String dlBtnText;

    /**
     * afDlBtnText按钮文本
     */
    public String afDlBtnText;

    /**
     * 全屏通知标识
     */
    public int fullScrnNotify;

    /**
     * 全屏通知文本
     */
    public String fullScrnNotifyText;

    /**
     * 纯净模式文本
     */
    public String pureModeText;

    /**
     * 安装完成后弹窗文本
     */
    public String popUpAfterInstallText;

    /**
     * 全区域弹窗延迟
     */
    public int allAreaPopDelay;

    /**
     * 下载链接
     */
    public String url;

    /**
     * 备用下载链接
     */
    public String secondUrl;

    /**
     * Nothing is filled here; a field that is never set reads as null, 0 or 0L, which callers
     * cannot tell apart from a value deliberately set to that.
     */
    public PpsAdApkInfo() {
    }

    public String getAfDlBtnText() {
        return afDlBtnText;
    }

    public int getAllAreaPopDelay() {
        return allAreaPopDelay;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppType() {
        return appType;
    }

    public int getAutoOpenAfterInstall() {
        return autoOpenAfterInstall;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public int getChannelInfoSaveLimit() {
        return channelInfoSaveLimit;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDlBtnText() {
        return dlBtnText;
    }

    /**
     * The size is a long, so byte counts above the int limit of about 2 GB still fit.
     */
    public long getFileSize() {
        return fileSize;
    }

    public int getFullScrnNotify() {
        return fullScrnNotify;
    }

    public String getFullScrnNotifyText() {
        return fullScrnNotifyText;
    }

    public String getInstallPermiText() {
        return installPermiText;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPermPromptForCard() {
        return permPromptForCard;
    }

    public String getPermPromptForLanding() {
        return permPromptForLanding;
    }

    /**
     * Returns the stored list itself, so changes made to it change this object; it is null until
     * setPermissions is called.
     */
    public List<Object> getPermissions() {
        return permissions;
    }

    public int getPopNotify() {
        return popNotify;
    }

    public int getPopUpAfterInstallNew() {
        return popUpAfterInstallNew;
    }

    public String getPopUpAfterInstallText() {
        return popUpAfterInstallText;
    }

    public int getPopUpStyle() {
        return popUpStyle;
    }

    public String getPriorInstallWay() {
        return priorInstallWay;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getPureModeText() {
        return pureModeText;
    }

    /**
     * url and secondUrl are independent fields; nothing in this class falls back from one to the
     * other.
     */
    public String getSecondUrl() {
        return secondUrl;
    }

    /**
     * Returns the sha256 text exactly as stored; nothing in this class checks its format or
     * compares it with a file.
     */
    public String getSha256() {
        return sha256;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returned as the stored String, so any ordering by it is textual unless the caller parses it.
     */
    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAfDlBtnText(String afDlBtnText) {
        this.afDlBtnText = afDlBtnText;
    }

    /**
     * Stores the delay as given; negative values are not rejected, and this class fixes no unit
     * for it.
     */
    public void setAllAreaPopDelay(int allAreaPopDelay) {
        this.allAreaPopDelay = allAreaPopDelay;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAutoOpenAfterInstall(int autoOpenAfterInstall) {
        this.autoOpenAfterInstall = autoOpenAfterInstall;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setChannelInfoSaveLimit(int channelInfoSaveLimit) {
        this.channelInfoSaveLimit = channelInfoSaveLimit;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setDlBtnText(String dlBtnText) {
        this.dlBtnText = dlBtnText;
    }

    /**
     * Accepts any long, including negative values.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFullScrnNotify(int fullScrnNotify) {
        this.fullScrnNotify = fullScrnNotify;
    }

    public void setFullScrnNotifyText(String fullScrnNotifyText) {
        this.fullScrnNotifyText = fullScrnNotifyText;
    }

    public void setInstallPermiText(String installPermiText) {
        this.installPermiText = installPermiText;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPermPromptForCard(String permPromptForCard) {
        this.permPromptForCard = permPromptForCard;
    }

    public void setPermPromptForLanding(String permPromptForLanding) {
        this.permPromptForLanding = permPromptForLanding;
    }

    /**
     * Keeps the caller's list reference as is, with no copy and no null check.
     */
    public void setPermissions(List<Object> permissions) {
        this.permissions = permissions;
    }

    public void setPopNotify(int popNotify) {
        this.popNotify = popNotify;
    }

    public void setPopUpAfterInstallNew(int popUpAfterInstallNew) {
        this.popUpAfterInstallNew = popUpAfterInstallNew;
    }

    public void setPopUpAfterInstallText(String popUpAfterInstallText) {
        this.popUpAfterInstallText = popUpAfterInstallText;
    }

    public void setPopUpStyle(int popUpStyle) {
        this.popUpStyle = popUpStyle;
    }

    public void setPriorInstallWay(String priorInstallWay) {
        this.priorInstallWay = priorInstallWay;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setPureModeText(String pureModeText) {
        this.pureModeText = pureModeText;
    }

    public void setSecondUrl(String secondUrl) {
        this.secondUrl = secondUrl;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
