/*
 * Describes one ad slot listed in SeadDisplayAdsBody.slotIds: an id, a type, a from string, a
 * count and a free-form context.
 */
package com.huawei.search.feed.model.request.sead;

import com.google.gson.JsonObject;

public class SlotInfo {
    /**
     * A Gson JsonObject, so any key/value data can be attached without a dedicated class. It may
     * be null.
     */
    public JsonObject context;
    /**
     * A boxed Integer, so null means unset rather than zero.
     */
    public Integer count;
    public String from;
    public String id;
    public String type;

    public JsonObject getContext() {
        return context;
    }

    public Integer getCount() {
        return count;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setContext(JsonObject context) {
        this.context = context;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
