/*
 * Describes one template form: package, module, service and form names, a dimension, a display
 * form, a parsed FormIntentInfo and a list of VersionInfo entries. Besides its public fields and
 * plain accessors, it can be copied with clone and printed with toString.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

import java.util.List;

/**
 * fa template form info
 *
 */
public class TemplateFormInfo implements Cloneable {
    public String formName;

    public String packageName;

    public String moduleName;

    public String serviceName;

    public String name;

    public String dimension;

    public FormIntentInfo formIntentInfo;

    public String displayForm;

    /**
     * Each VersionInfo carries its own list of DimensionInfo entries, so this field reaches a
     * two-level nested structure.
     */
    public List<VersionInfo> versionInfo;

    /**
     * Object.clone makes a shallow copy. Strings are shared harmlessly, but the copy and the
     * original point to the same FormIntentInfo and the same versionInfo list, so a change to
     * either nested value through one object shows in the other. Because the class implements
     * Cloneable, super.clone does not throw here.
     */
    @Override
    public TemplateFormInfo clone() throws CloneNotSupportedException {
        Object cloneObj = super.clone();
        // super.clone returns an object of the same runtime class, so the instanceof test holds
        // and the cast copy is returned.
        return cloneObj instanceof TemplateFormInfo ? (TemplateFormInfo) cloneObj : null;
    }

    public String getDimension() {
        return dimension;
    }

    public String getDisplayForm() {
        return displayForm;
    }

    public FormIntentInfo getFormIntentInfo() {
        return formIntentInfo;
    }

    public String getFormName() {
        return formName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<VersionInfo> getVersionInfo() {
        return versionInfo;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setDisplayForm(String displayForm) {
        this.displayForm = displayForm;
    }

    public void setFormIntentInfo(FormIntentInfo formIntentInfo) {
        this.formIntentInfo = formIntentInfo;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setVersionInfo(List<VersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Nested formIntentInfo and the versionInfo list are printed through their own toString, and
     * any null field appears as the text null.
     */
    @Override
    public String toString() {
        return "TemplateFormInfo{" +
                "formName='" + formName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", name='" + name + '\'' +
                ", dimension='" + dimension + '\'' +
                ", formIntentInfo=" + formIntentInfo +
                ", displayForm='" + displayForm + '\'' +
                ", versionInfo=" + versionInfo +
                '}';
    }
}
