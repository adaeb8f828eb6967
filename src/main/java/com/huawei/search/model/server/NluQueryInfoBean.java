/*
 * Holds a query record: the channel, the query text, a QueryInfoBean with further query details,
 * and an sn string, each reachable through public fields or plain getters and setters.
 */
package com.huawei.search.model.server;

public class NluQueryInfoBean {
    public String channel;
    public String query;
    public QueryInfoBean queryInfo;//查询信息
    public String sn;

    public NluQueryInfoBean() {
    }

    public String getChannel() {
        return channel;
    }

    public String getQuery() {
        return query;
    }

    public QueryInfoBean getQueryInfo() {
        return queryInfo;
    }

    public String getSn() {
        return sn;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setQueryInfo(QueryInfoBean queryInfo) {
        this.queryInfo = queryInfo;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
