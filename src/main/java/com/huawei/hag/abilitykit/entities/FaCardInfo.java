/*
 * Describes a content card: its target service, package, module and class, a recommended form
 * dimension, the list of available forms, a parsed JSON intent object, a list of buffer items and
 * a style id. Every field is public with plain accessors. List and JSON fields are stored by
 * reference, so edits made through a getter change this object.
 */
package com.huawei.hag.abilitykit.entities;

import com.huawei.gson.JsonObject;

import java.util.List;

public class FaCardInfo {
    public String recommendFormDimension;

    /**
     * Kept as a parsed JsonObject, unlike the String formIntentInfo on AbilityBasicInfo, so moving
     * data between the two needs a conversion.
     */
    public JsonObject formIntentInfo;

    public String serviceName;

    public String packageName;

    public String moduleName;

    /**
     * Named clazz because class is a reserved word in Java and cannot be a field name.
     */
    public String clazz;

    public List<OhosAbilityForm> abilityForms;

    /**
     * A string, so versions must be parsed before comparing: as text, "10" sorts before "9".
     */
    public String requiredMinCardVersion;

    public List<ContentCardTransBufferItem> transBuffer;

    public String styleCardId;

    public List<OhosAbilityForm> getAbilityForms() {
        return abilityForms;
    }

    public String getClazz() {
        return clazz;
    }

    public JsonObject getFormIntentInfo() {
        return formIntentInfo;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRecommendFormDimension() {
        return recommendFormDimension;
    }

    public String getRequiredMinCardVersion() {
        return requiredMinCardVersion;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStyleCardId() {
        return styleCardId;
    }

    public List<ContentCardTransBufferItem> getTransBuffer() {
        return transBuffer;
    }

    public void setAbilityForms(List<OhosAbilityForm> abilityForms) {
        this.abilityForms = abilityForms;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public void setFormIntentInfo(JsonObject formIntentInfo) {
        this.formIntentInfo = formIntentInfo;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecommendFormDimension(String recommendFormDimension) {
        this.recommendFormDimension = recommendFormDimension;
    }

    public void setRequiredMinCardVersion(String requiredMinCardVersion) {
        this.requiredMinCardVersion = requiredMinCardVersion;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStyleCardId(String styleCardId) {
        this.styleCardId = styleCardId;
    }

    public void setTransBuffer(List<ContentCardTransBufferItem> transBuffer) {
        this.transBuffer = transBuffer;
    }
}
