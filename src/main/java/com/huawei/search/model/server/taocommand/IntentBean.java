/*
 * Describes the intent sent with a request: its apiKey, category id, name, a flag for passing on
 * the user's original words, and its slots. TaoCommandReq fills every field with fixed values,
 * except the share-code slot value.
 */
package com.huawei.search.model.server.taocommand;

public class IntentBean {
    /**
     * 意图apiKey
     */
    public String apiKey;
    /**
     * 意图分类标识
     */
    public String intentCategoryId;
    /**
     * 意图name
     */
    public String name;
    /**
     * 是否透传用户说的原话
     * false为不透传，true为透传
     */
    public boolean passNewIntent;
    /**
     * 提取的意图信息
     */
    public SlotsBean slots;

    public String getApiKey() {
        return apiKey;
    }

    public String getIntentCategoryId() {
        return intentCategoryId;
    }

    public String getName() {
        return name;
    }

    public SlotsBean getSlots() {
        return slots;
    }

    /**
     * The boolean getter's bean property name is passNewIntent. The field defaults to false, the
     * same value TaoCommandReq sets explicitly.
     */
    public boolean isPassNewIntent() {
        return passNewIntent;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setIntentCategoryId(String intentCategoryId) {
        this.intentCategoryId = intentCategoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassNewIntent(boolean passNewIntent) {
        this.passNewIntent = passNewIntent;
    }

    /**
     * The slots carry the request's variable data, the share code and the roaming country code,
     * each as a named slot with a value list.
     */
    public void setSlots(SlotsBean slots) {
        this.slots = slots;
    }
}
