package com.huawei.search.model.server;

/**
 * Quick app link of a card.
 */
public class QuickApp {
    public String url;

    public String getUrl() {
        return url;
    }
}
