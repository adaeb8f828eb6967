/*
 * Flat counterpart of TemplateFormInfo that keeps only the package, module, service and plain
 * names, a dimension and a form-intent value. It has no formName, displayForm or version list, and
 * no clone. Each field is public with a plain getter and setter.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

/**
 * fa template form info response
 *
 */
public class TemplateFormInfoResp {
    public String packageName;

    public String moduleName;

    public String serviceName;

    public String name;

    public String dimension;

    /**
     * A String here, where TemplateFormInfo keeps a parsed FormIntentInfo. This class performs no
     * conversion between the two.
     */
    public String formIntentInfo;

    public String getDimension() {
        return dimension;
    }

    public String getFormIntentInfo() {
        return formIntentInfo;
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

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setFormIntentInfo(String formIntentInfo) {
        this.formIntentInfo = formIntentInfo;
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
}
