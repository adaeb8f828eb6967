/*
 * Carries advertising preference flags plus a list of FlagDetail entries for display, each as a
 * public field with a getter and setter. There is no logic here, so callers decide how the flags
 * combine.
 */
package com.huawei.search.model.server;

import com.huawei.search.ui.setting.bean.FlagDetail;

import java.util.List;

/**
 * 概述：广告个性信息
 *
 */
public class AdPersonalInfo {
    /**
     * 个性信息开关
     */
    public boolean personalAdFlag;

    /**
     * 追踪用户
     */
    public boolean isTrackingEnabled;

    /**
     * 是否开启精准广告
     */
    public boolean externalPersonalAdFlag;

    /**
     * 内部（特指搜索）精准广告开关
     */
    public boolean internalPersonalAdFlag;

    /**
     * 外部数据源服务广告开关
     */
    public boolean externalServiceAdFlag;

    /**
     * 展示在页面上的数据源广告开关与文字描述
     */
    public List<FlagDetail> externalServiceAdFlagDetail;


    // Setter & Getter start

    public boolean isPersonalAdFlag() {
        return personalAdFlag;
    }

    public void setPersonalAdFlag(boolean personalAdFlag) {
        this.personalAdFlag = personalAdFlag;
    }

    public boolean isTrackingEnabled() {
        // The field and this getter share the name isTrackingEnabled, which Java allows because
        // fields and methods live in separate namespaces.
        return isTrackingEnabled;
    }

    /**
     * The setter drops the "is" prefix, so bean-style introspection pairs it with
     * isTrackingEnabled() as a boolean property named trackingEnabled.
     */
    public void setTrackingEnabled(boolean trackingEnabled) {
        isTrackingEnabled = trackingEnabled;
    }

    public boolean isExternalPersonalAdFlag() {
        return externalPersonalAdFlag;
    }

    public void setExternalPersonalAdFlag(boolean externalPersonalAdFlag) {
        this.externalPersonalAdFlag = externalPersonalAdFlag;
    }

    public boolean isInternalPersonalAdFlag() {
        return internalPersonalAdFlag;
    }

    public void setInternalPersonalAdFlag(boolean internalPersonalAdFlag) {
        this.internalPersonalAdFlag = internalPersonalAdFlag;
    }

    public boolean isExternalServiceAdFlag() {
        return externalServiceAdFlag;
    }

    public void setExternalServiceAdFlag(boolean externalServiceAdFlag) {
        this.externalServiceAdFlag = externalServiceAdFlag;
    }

    public List<FlagDetail> getExternalServiceAdFlagDetail() {
        // Returns the stored list reference itself, so changes the caller makes show in this
        // object; it is null until it is set.
        return externalServiceAdFlagDetail;
    }

    public void setExternalServiceAdFlagDetail(List<FlagDetail> externalServiceAdFlagDetail) {
        this.externalServiceAdFlagDetail = externalServiceAdFlagDetail;
    }

    // Setter & Getter end
}
