/*
 * Carries one intent: three string ids, a nested ServiceInfo, a list of abilities typed only as
 * Object, a form-intent string, an FA params string and a CardInfo. Fields are public, and the
 * accessors read or replace references directly, so nested objects and the list are shared with
 * whoever set them.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

import com.huawei.hag.abilitykit.entities.CardInfo;

import java.util.List;

/**
 * intent entity
 *
 */
public class Intent {
    public String requestRecId;

    public String intentCategoryId;

    public String intentSn;

    public ServiceInfo serviceInfo;

    /**
     * Elements are plain Object, so callers must check and cast each one themselves, and the list
     * may be null.
     */
    public List<Object> intentAbilities;

    /**
     * Held as a String here, while TemplateFormInfo holds a FormIntentInfo object under the same
     * name. This class converts neither way.
     */
    public String formIntentInfo;

    public String faParams;

    public CardInfo cardInfo;

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public String getFaParams() {
        return faParams;
    }

    public String getFormIntentInfo() {
        return formIntentInfo;
    }

    public List<Object> getIntentAbilities() {
        return intentAbilities;
    }

    public String getIntentCategoryId() {
        return intentCategoryId;
    }

    public String getIntentSn() {
        return intentSn;
    }

    public String getRequestRecId() {
        return requestRecId;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setFaParams(String faParams) {
        this.faParams = faParams;
    }

    public void setFormIntentInfo(String formIntentInfo) {
        this.formIntentInfo = formIntentInfo;
    }

    public void setIntentAbilities(List<Object> intentAbilities) {
        this.intentAbilities = intentAbilities;
    }

    public void setIntentCategoryId(String intentCategoryId) {
        this.intentCategoryId = intentCategoryId;
    }

    public void setIntentSn(String intentSn) {
        this.intentSn = intentSn;
    }

    public void setRequestRecId(String requestRecId) {
        this.requestRecId = requestRecId;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
