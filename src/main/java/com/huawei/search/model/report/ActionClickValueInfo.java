/*
 * Holds the fields of a click report and copies them into an ordered string map for analytics.
 * Callers fill the public fields or use the setters, then call addToMap, which writes each value
 * under a fixed lowercase or snake_case key in a fixed order. Some setters return this for
 * chaining and others return void, so a chain has to end before a void setter is called.
 */
package com.huawei.search.model.report;

import java.util.LinkedHashMap;

public class ActionClickValueInfo implements AnalyticsValues {
    public String actionId;

    public String channel;

    public String ct;

    public String ctp;

    public String pos;

    public String query;

    public String recallType;

    public String searchId;

    public String targetId;

    public String targetTab;

    public String text;

    public String type;

    public String url;

    @Override
    public void addToMap(LinkedHashMap<String, String> linkedHashMap) {
        linkedHashMap.put("type", this.type);
        linkedHashMap.put("pos", this.pos);
        linkedHashMap.put("text", this.text);
        // The key is all lowercase, recalltype, unlike the snake_case keys target_id, search_id
        // and action_id.
        linkedHashMap.put("recalltype", this.recallType);
        linkedHashMap.put("target_id", this.targetId);
        linkedHashMap.put("url", this.url);
        linkedHashMap.put("ctp", this.ctp);
        linkedHashMap.put("search_id", this.searchId);
        linkedHashMap.put("channel", this.channel);
        linkedHashMap.put("query", this.query);
        linkedHashMap.put("action_id", this.actionId);
        linkedHashMap.put("ct", this.ct);
    }

    public String getActionId() {
        return this.actionId;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getCt() {
        return this.ct;
    }

    public String getCtp() {
        return this.ctp;
    }

    public String getPos() {
        return this.pos;
    }

    public String getQuery() {
        return this.query;
    }

    public String getRecallType() {
        return this.recallType;
    }

    public String getSearchId() {
        return this.searchId;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public String getTargetTab() {
        return this.targetTab;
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
     * Returns this, so setActionId, setChannel, setCt, setQuery and setSearchId can be chained,
     * for example new ActionClickValueInfo().setQuery(q).setSearchId(id).
     */
    public ActionClickValueInfo setActionId(String actionId) {
        this.actionId = actionId;
        return this;
    }

    public ActionClickValueInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public ActionClickValueInfo setCt(String ct) {
        this.ct = ct;
        return this;
    }

    public void setCtp(String ctp) {
        this.ctp = ctp;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public ActionClickValueInfo setQuery(String query) {
        this.query = query;
        return this;
    }

    public void setRecallType(String recallType) {
        this.recallType = recallType;
    }

    public ActionClickValueInfo setSearchId(String searchId) {
        this.searchId = searchId;
        return this;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetTab(String targetTab) {
        this.targetTab = targetTab;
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
