/*
 * Groups the ids and layout data of one recommendation result: rec and request ids, a session id,
 * a layout id, and row and column counts.
 */
package com.huawei.hag.abilitykit.entities;

public class RecommendInfo {
    /**
     * recId and requestRecId are independent; setting one leaves the other as it was.
     */
    public String recId;

    public String requestRecId;

    public String sessionId;

    public String layoutId;

    /**
     * rowCount and columnCount are strings, so building a grid needs parsing, for example "2" and
     * "4" into 2 rows of 4 columns.
     */
    public String rowCount;

    public String columnCount;

    public String getColumnCount() {
        return columnCount;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getRecId() {
        return recId;
    }

    public String getRequestRecId() {
        return requestRecId;
    }

    public String getRowCount() {
        return rowCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setColumnCount(String columnCount) {
        this.columnCount = columnCount;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setRequestRecId(String requestRecId) {
        this.requestRecId = requestRecId;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
