package com.huawei.search.model.server;

/**
 * Intent to start for a card action: its action and data URI.
 */
public class IntentParam {
    public String action;
    public String data;

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
