/*
 * Holds a request's inquiry: an id plus the intent. TaoCommandReq sets the id from random bytes
 * and the intent to the fixed share-code intent.
 */
package com.huawei.search.model.server.taocommand;

/**
 * inquire
 * Object
 */
public class InquireBean {
    /**
     * 请求标识
     */
    public String inquireId;
    /**
     * 意图信息
     */
    public IntentBean intent;

    public String getInquireId() {
        return inquireId;
    }

    public IntentBean getIntent() {
        return intent;
    }

    public void setInquireId(String inquireId) {
        this.inquireId = inquireId;
    }

    public void setIntent(IntentBean intent) {
        this.intent = intent;
    }
}
