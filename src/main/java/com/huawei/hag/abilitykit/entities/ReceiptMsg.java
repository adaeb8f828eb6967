/*
 * Plain data holder for a media-asset receipt that groups ability basic info, business info,
 * caller info, a receipt format version and a resource-slot id. The fields are public and mirrored
 * by getters and setters that do no validation, so any of them may be null until set.
 */
package com.huawei.hag.abilitykit.entities;

/**
 * 媒资回执
 */
public class ReceiptMsg {

    //应用基础信息
    public AbilityBasicInfo abilityBasicInfo;

    //业务信息
    public BusinessInfo businessInfo;

    //调用方信息
    public CallerInfo callerInfo;

    //媒资回执格式版本号
    public String exposureMsgVer;

    //资源位信息
    public ResourceId resourceId;

    public AbilityBasicInfo getAbilityBasicInfo() {
        return abilityBasicInfo;
    }

    public BusinessInfo getBusinessInfo() {
        return businessInfo;
    }

    public CallerInfo getCallerInfo() {
        return callerInfo;
    }

    public String getExposureMsgVer() {
        return exposureMsgVer;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }

    public void setAbilityBasicInfo(AbilityBasicInfo abilityBasicInfo) {
        this.abilityBasicInfo = abilityBasicInfo;
    }

    public void setBusinessInfo(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    public void setCallerInfo(CallerInfo callerInfo) {
        this.callerInfo = callerInfo;
    }

    /**
     * The format version is stored as a String exactly as given. Nothing in this class parses or
     * compares it.
     */
    public void setExposureMsgVer(String exposureMsgVer) {
        this.exposureMsgVer = exposureMsgVer;
    }

    public void setResourceId(ResourceId resourceId) {
        this.resourceId = resourceId;
    }
}
