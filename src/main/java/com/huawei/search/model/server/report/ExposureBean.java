/*
 * Holds one exposure log entry as text fields for Gson. Each field's @SerializedName pins its JSON
 * key to the current field name, so renaming a field in Java does not change the key that is
 * written or read.
 */
package com.huawei.search.model.server.report;

import com.google.gson.annotations.SerializedName;

/**
 * 上报的曝光日志
 */
public class ExposureBean {

    @SerializedName("content")
    public String content; // 曝光的内容

    @SerializedName("id")
    public String id; // 卡片标识

    /**
     * The display order is a String here, unlike the int orders in the other report beans. A
     * number must be turned into text before it is set.
     */
    @SerializedName("order")
    public String order; // 展示顺序

    @SerializedName("subContent")
    public String subContent;

    @SerializedName("type")
    public String type;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getOrder() {
        return order;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setType(String type) {
        this.type = type;
    }
}
