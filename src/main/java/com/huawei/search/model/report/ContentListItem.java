/*
 * Carries one content list entry for reporting, and Gson binds each field to the JSON key named in
 * its SerializedName annotation. Every setter returns this, so an item can be built in one chain
 * that starts from newInstance.
 */
package com.huawei.search.model.report;

import com.google.gson.annotations.SerializedName;

public class ContentListItem {
    @SerializedName("cid")
    public String cid;
    @SerializedName("ct")
    public String ct;
    @SerializedName("ctp")
    public String ctp;
    @SerializedName("module_type")
    public String moduleType;
    @SerializedName("pos")
    public String pos;
    /**
     * Gson reads and writes this field under recalltype, all lowercase, while targetId maps to the
     * snake_case key target_id. Renaming a Java field leaves its JSON key unchanged.
     */
    @SerializedName("recalltype")
    public String recallType;
    @SerializedName("target_id")
    public String targetId;
    @SerializedName("text")
    public String text;
    @SerializedName("type")
    public String type;
    @SerializedName("url")
    public String url;

    /**
     * Does the same as calling the constructor, and lets a chain start as
     * ContentListItem.newInstance().setCid(id).setPos("1").
     */
    public static ContentListItem newInstance() {
        return new ContentListItem();
    }

    public String getCid() {
        return this.cid;
    }

    public String getCt() {
        return this.ct;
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
     * Returns this for chaining, as every setter in this class does. Calling a setter twice keeps
     * only the last value.
     */
    public ContentListItem setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public ContentListItem setCt(String ct) {
        this.ct = ct;
        return this;
    }

    public ContentListItem setCtp(String ctp) {
        this.ctp = ctp;
        return this;
    }

    public ContentListItem setModuleType(String moduleType) {
        this.moduleType = moduleType;
        return this;
    }

    public ContentListItem setPos(String pos) {
        this.pos = pos;
        return this;
    }

    public ContentListItem setRecallType(String recallType) {
        this.recallType = recallType;
        return this;
    }

    public ContentListItem setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public ContentListItem setText(String text) {
        this.text = text;
        return this;
    }

    public ContentListItem setType(String type) {
        this.type = type;
        return this;
    }

    public ContentListItem setUrl(String url) {
        this.url = url;
        return this;
    }
}
