/*
 * Pairs an intent serial with a list of TemplateFormInfoResp entries. The list reference is stored
 * and returned as given, so a null or empty list passes through unchanged and edits to it are
 * shared.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

import java.util.List;

/**
 * fa template entity
 *
 */
public class TemplateEntity {
    public String intentSn;

    public List<TemplateFormInfoResp> templateFormInfos;

    public String getIntentSn() {
        return intentSn;
    }

    public List<TemplateFormInfoResp> getTemplateFormInfos() {
        return templateFormInfos;
    }

    public void setIntentSn(String intentSn) {
        this.intentSn = intentSn;
    }

    public void setTemplateFormInfos(List<TemplateFormInfoResp> templateFormInfos) {
        this.templateFormInfos = templateFormInfos;
    }
}
