/*
 * Holds three string lists that Gson fills through SerializedName keys, with plain accessors over
 * the public fields.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebviewUrlWhiteListConfigBean {
    @SerializedName("petalRenderWhiteList")
    public List<String> petalRenderWhiteList;

    @SerializedName("refererBlackList")
    public List<String> refererBlackList;

    /**
     * The JSON key is shopping, not shoppingWhiteList, so the annotation alone decides which key
     * fills this field.
     */
    @SerializedName("shopping")
    public List<String> shoppingWhiteList;

    public List<String> getPetalRenderWhiteList() {
        return petalRenderWhiteList;
    }

    public List<String> getRefererBlackList() {
        return refererBlackList;
    }

    public List<String> getShoppingWhiteList() {
        return shoppingWhiteList;
    }

    public void setPetalRenderWhiteList(List<String> petalRenderWhiteList) {
        this.petalRenderWhiteList = petalRenderWhiteList;
    }

    /**
     * Only this setter returns the bean, so it alone can start a chained call; the other two
     * setters return void.
     */
    public WebviewUrlWhiteListConfigBean setRefererBlackList(List<String> refererBlackList) {
        this.refererBlackList = refererBlackList;
        return this;
    }

    public void setShoppingWhiteList(List<String> shoppingWhiteList) {
        this.shoppingWhiteList = shoppingWhiteList;
    }
}
