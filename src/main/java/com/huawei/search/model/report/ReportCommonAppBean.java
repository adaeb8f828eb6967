/*
 * Plain bean for a common app report entry, with twelve String fields that Gson binds to lowercase
 * or snake_case JSON keys. Every field carries Expose, so it stays in the JSON even when the Gson
 * in use only handles fields marked with Expose. The getters and setters here only read and write
 * the matching field.
 */
package com.huawei.search.model.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportCommonAppBean {
    /**
     * The key camid is all lowercase, as are slotid and recalltype, while targetId and moduleType
     * use the snake_case keys target_id and module_type.
     */
    @SerializedName("camid")
    @Expose
    public String camId;

    /**
     * Expose with no arguments leaves both serialize and deserialize enabled for the field.
     */
    @SerializedName("cid")
    @Expose
    public String cid;

    @SerializedName("module_type")
    @Expose
    public String moduleType;

    @SerializedName("pos")
    @Expose
    public String pos;

    @SerializedName("recalltype")
    @Expose
    public String recallType;

    @SerializedName("slotid")
    @Expose
    public String slotId;

    @SerializedName("source")
    @Expose
    public String source;

    @SerializedName("sub")
    @Expose
    public String sub;

    @SerializedName("target_id")
    @Expose
    public String targetId;

    @SerializedName("text")
    @Expose
    public String text;

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("url")
    @Expose
    public String url;

    public String getCamId() {
        return camId;
    }

    public String getCid() {
        return cid;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getPos() {
        return pos;
    }

    public String getRecallType() {
        return recallType;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSource() {
        return source;
    }

    public String getSub() {
        return sub;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * These setters return void, unlike the chained setters of ContentListItem, so each value is
     * set in its own statement.
     */
    public void setCamId(String camId) {
        this.camId = camId;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSub(String sub) {
        this.sub = sub;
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
