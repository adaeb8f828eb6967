/*
 * Describes the service behind an intent: bundle, module, ability and form names, a material type,
 * an intent name and a JSON array of content info. Every member except contentInfo is a public
 * string, and each accessor reads or replaces its field with no checks.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

import com.google.gson.JsonArray;

/**
 * service info entity
 *
 */
public class ServiceInfo {
    public String bundleName;

    public String moduleName;

    public String abilityName;

    public String formName;

    public String materialType;

    public String intentName;

    /**
     * Raw Gson array whose element layout is not checked. getContentInfo hands out this same
     * instance, so changes made through it affect this object.
     */
    public JsonArray contentInfo;

    public String getAbilityName() {
        return abilityName;
    }

    public String getBundleName() {
        return bundleName;
    }

    public JsonArray getContentInfo() {
        return contentInfo;
    }

    public String getFormName() {
        return formName;
    }

    public String getIntentName() {
        return intentName;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setContentInfo(JsonArray contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
