/*
 * Analytics record for card exposure and clicks. addToMap writes eight of the nine fields into the
 * caller's map under fixed keys, and the public fields and setters decide which values get
 * reported.
 */
package com.huawei.search.component.quickcardengine.bean;

import com.huawei.search.model.report.AnalyticsValues;

import java.util.LinkedHashMap;

/**
 * 展现与点击AnalyticsValues子类
 */
public class EncyclopediaQuickCard2Data implements AnalyticsValues {
    public String style;
    public String sub;
    public String actionId;
    public String ct;

    public String text;
    public String pos;
    public String source;
    public String url;
    /**
     * query has a getter and setter, but addToMap never writes it, so setting it does not change
     * the reported map.
     */
    public String query;

    @Override
    public void addToMap(LinkedHashMap<String, String> map) {
        // actionId is reported under the snake_case key action_id, and every other key here
        // matches its field name exactly.
        map.put("action_id", actionId);
        map.put("ct", ct);
        map.put("pos", pos);
        map.put("sub", sub);
        map.put("text", text);
        map.put("url", url);
        map.put("style", style);
        map.put("source", source);
    }

    public String getActionId() {
        return actionId;
    }

    public String getCt() {
        return ct;
    }

    public String getPos() {
        return pos;
    }

    public String getQuery() {
        return query;
    }

    public String getSource() {
        return source;
    }

    public String getStyle() {
        return style;
    }

    public String getSub() {
        return sub;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
