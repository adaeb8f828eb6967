package com.huawei.search.model.server;

/**
 * Link sent by the server with a card.
 */
public class CooperationCloudIconLink {
    public String url;

    public String getUrl() {
        return url;
    }
}
