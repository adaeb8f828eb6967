/*
 * Describes the caller of a request as a set of string fields with plain accessors; only appType
 * has a preset value.
 */
package com.huawei.hag.abilitykit.entities;

public class CallerInfo {
    /**
     * packageName and businessPkgName are separate fields set independently; neither setter copies
     * one into the other.
     */
    public String packageName;

    public String businessPkgName;

    public String abilityName;

    public String moduleName;

    /**
     * Held per caller object; nothing in this package links it to the sessionId fields on other
     * classes.
     */
    public String sessionId;

    public String actionFlag;

    /**
     * Preset to "1", so a caller that never sets it still reports that value; setAppType(null)
     * clears it instead of restoring it.
     */
    public String appType = "1";

    /**
     * Both switches are strings rather than booleans, so they hold whatever the setters are given;
     * nothing here checks them.
     */
    public String personalizedRecommendSwitch;

    public String privacyImproveSwitch;

    public String getAbilityName() {
        return abilityName;
    }

    public String getActionFlag() {
        return actionFlag;
    }

    public String getAppType() {
        return appType;
    }

    public String getBusinessPkgName() {
        return businessPkgName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPersonalizedRecommendSwitch() {
        return personalizedRecommendSwitch;
    }

    public String getPrivacyImproveSwitch() {
        return privacyImproveSwitch;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setActionFlag(String actionFlag) {
        this.actionFlag = actionFlag;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setBusinessPkgName(String businessPkgName) {
        this.businessPkgName = businessPkgName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPersonalizedRecommendSwitch(String personalizedRecommendSwitch) {
        this.personalizedRecommendSwitch = personalizedRecommendSwitch;
    }

    public void setPrivacyImproveSwitch(String privacyImproveSwitch) {
        this.privacyImproveSwitch = privacyImproveSwitch;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
