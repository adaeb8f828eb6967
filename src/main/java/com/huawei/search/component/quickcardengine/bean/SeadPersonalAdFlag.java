/*
 * Snapshot of ad tracking and recommendation switches. Personalized and service recommendations
 * each have an external and an internal flag, and all four booleans are false until set.
 */
package com.huawei.search.component.quickcardengine.bean;

public class SeadPersonalAdFlag {
    /**
     * Held as a string rather than a boolean, so the getter returns the text exactly as set, or
     * null by default, not a parsed flag.
     */
    public String isTrackingEnabled; //配置的Oaid是否存在
    public boolean externalPersonalAdFlag; //外部个性化推荐开关状态
    public boolean personalAdFlag;//内部个性化推荐状态
    public boolean externalServiceAdFlag;//外部服务推荐开关
    public boolean personalServiceAdFlag;//内部服务推荐开关

    /**
     * Named after the field, so this is getIsTrackingEnabled rather than an is-prefixed boolean
     * getter.
     */
    public String getIsTrackingEnabled() {
        return isTrackingEnabled;
    }

    public boolean isExternalPersonalAdFlag() {
        return externalPersonalAdFlag;
    }

    public boolean isExternalServiceAdFlag() {
        return externalServiceAdFlag;
    }

    public boolean isPersonalAdFlag() {
        return personalAdFlag;
    }

    public boolean isPersonalServiceAdFlag() {
        return personalServiceAdFlag;
    }

    public void setExternalPersonalAdFlag(boolean externalPersonalAdFlag) {
        this.externalPersonalAdFlag = externalPersonalAdFlag;
    }

    public void setExternalServiceAdFlag(boolean externalServiceAdFlag) {
        this.externalServiceAdFlag = externalServiceAdFlag;
    }

    public void setIsTrackingEnabled(String isTrackingEnabled) {
        this.isTrackingEnabled = isTrackingEnabled;
    }

    public void setPersonalAdFlag(boolean personalAdFlag) {
        this.personalAdFlag = personalAdFlag;
    }

    public void setPersonalServiceAdFlag(boolean personalServiceAdFlag) {
        this.personalServiceAdFlag = personalServiceAdFlag;
    }
}
