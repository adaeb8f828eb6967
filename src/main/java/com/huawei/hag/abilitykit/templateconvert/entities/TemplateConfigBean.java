/*
 * Holds five strings for one template config entry: intent name, material type, file name, sign
 * and content card id. The first two share names with ServiceInfo fields and the next two with
 * CopyFileParam fields, but this class links to neither. Values are unchecked and start null.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

/**
 * template config entity
 *
 */
public class TemplateConfigBean {
    public String intentName;

    public String materialType;

    public String fileName;

    public String sign;

    public String contentCardId;

    public String getContentCardId() {
        return contentCardId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIntentName() {
        return intentName;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getSign() {
        return sign;
    }

    public void setContentCardId(String contentCardId) {
        this.contentCardId = contentCardId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
