package com.huawei.search.model.server;

/**
 * Link sent by the server with a card.
 */
public class SuggCarSourceKitLink {
    public String url;

    public String getUrl() {
        return url;
    }
}
