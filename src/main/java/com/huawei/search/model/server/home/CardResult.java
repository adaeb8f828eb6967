package com.huawei.search.model.server.home;

/**
 * One card of a personalized home page configuration, identified by its type (such as "hotList").
 */
public class CardResult {
    public String type;

    public String getType() {
        return type;
    }
}
