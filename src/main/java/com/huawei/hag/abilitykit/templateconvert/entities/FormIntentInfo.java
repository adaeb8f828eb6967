/*
 * Keeps parts of a form's intent as raw Gson JSON trees: three arrays for content data, global
 * element params and links, plus one object of related info. Their inner layout is not checked
 * here. Each getter returns the stored instance itself, so edits made through it change this
 * object, and unset values stay null.
 */
package com.huawei.hag.abilitykit.templateconvert.entities;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * form intent info entity
 *
 */
public class FormIntentInfo {
    public JsonArray contentDataList;

    public JsonObject formRelateFaInfo;

    public JsonArray globalElementParams;

    public JsonArray linkList;

    public JsonArray getContentDataList() {
        return contentDataList;
    }

    public JsonObject getFormRelateFaInfo() {
        return formRelateFaInfo;
    }

    public JsonArray getGlobalElementParams() {
        return globalElementParams;
    }

    public JsonArray getLinkList() {
        return linkList;
    }

    public void setContentDataList(JsonArray contentDataList) {
        this.contentDataList = contentDataList;
    }

    public void setFormRelateFaInfo(JsonObject formRelateFaInfo) {
        this.formRelateFaInfo = formRelateFaInfo;
    }

    public void setGlobalElementParams(JsonArray globalElementParams) {
        this.globalElementParams = globalElementParams;
    }

    public void setLinkList(JsonArray linkList) {
        this.linkList = linkList;
    }
}
