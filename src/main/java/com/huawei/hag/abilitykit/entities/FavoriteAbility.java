/*
 * Identifies one form by package, module, ability, form name and dimension, plus the
 * recommendation ids it came from.
 */
package com.huawei.hag.abilitykit.entities;

/**
 * Does not override equals or hashCode, so two instances with identical fields are different keys
 * in a HashSet or HashMap.
 */
public class FavoriteAbility {
    public String packageName;

    public String abilityName;

    public String formName;

    /**
     * A free string; nothing here limits it to the CardDimension constants.
     */
    public String dimension;

    public String moduleName;

    /**
     * recId and requestRecId are set separately, and either may stay null.
     */
    public String recId;

    public String requestRecId;

    public String getAbilityName() {
        return abilityName;
    }

    public String getDimension() {
        return dimension;
    }

    public String getFormName() {
        return formName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRecId() {
        return recId;
    }

    public String getRequestRecId() {
        return requestRecId;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setRequestRecId(String requestRecId) {
        this.requestRecId = requestRecId;
    }
}
