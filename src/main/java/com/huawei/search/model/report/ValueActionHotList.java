/*
 * Holds one hot list entry and writes it into an ordered analytics map through addToMap. Three
 * fields carry SerializedName for Gson, and addToMap uses the same keys by hand, so both paths
 * name recallType, targetId and moduleType the same way.
 */
package com.huawei.search.model.report;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class ValueActionHotList implements AnalyticsValues {
    public String ctp;

    @SerializedName("module_type")
    public String moduleType;

    public String pos;

    @SerializedName("recalltype")
    public String recallType;

    @SerializedName("target_id")
    public String targetId;

    public String text;

    public String type;

    public String url;

    @Override
    public void addToMap(LinkedHashMap<String, String> linkedHashMap) {
        linkedHashMap.put("pos", this.pos);
        linkedHashMap.put("text", this.text);
        linkedHashMap.put("recalltype", this.recallType);
        linkedHashMap.put("target_id", this.targetId);
        linkedHashMap.put("url", this.url);
        linkedHashMap.put("ctp", this.ctp);
        linkedHashMap.put("module_type", this.moduleType);
        linkedHashMap.put("type", this.type);
    }

    public String getCtp() {
        return this.ctp;
    }

    public String getModuleType() {
        return this.moduleType;
    }

    public String getPos() {
        return this.pos;
    }

    public String getRecallType() {
        return this.recallType;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public String getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Setters return void, so values are assigned one statement at a time.
     */
    public void setCtp(String ctp) {
        this.ctp = ctp;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setRecallType(String recallType) {
        this.recallType = recallType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
