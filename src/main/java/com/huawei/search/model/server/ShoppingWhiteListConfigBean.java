/*
 * Gson binds five string lists from a whitelist configuration object. Each SerializedName value is
 * the JSON key, and two of those keys differ from the field names. Renaming a field leaves parsing
 * unchanged, but changing an annotation string changes which key is read. A key missing from the
 * JSON leaves its list null.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Whitelist configuration
 *
 */
public class ShoppingWhiteListConfigBean {
    /**
     * This field is read from the JSON key "shopping", not from its own name.
     */
    @SerializedName("shopping")
    public List<String> shoppingWhiteList;

    /**
     * This field is read from the JSON key "hideBar".
     */
    @SerializedName("hideBar")
    public List<String> hideBarWhiteList;

    /**
     * This field is read from the JSON key "forceDarkOff".
     */
    @SerializedName("forceDarkOff")
    public List<String> forceDarkOffWhiteList;

    @SerializedName("hideBrandWhiteList")
    public List<String> hideBrandWhiteList;

    @SerializedName("petalRenderWhiteList")
    public List<String> petalRenderWhiteList;

    public List<String> getForceDarkOffWhiteList() {
        return forceDarkOffWhiteList;
    }

    public List<String> getHideBarWhiteList() {
        return hideBarWhiteList;
    }

    public List<String> getHideBrandWhiteList() {
        return hideBrandWhiteList;
    }

    public List<String> getPetalRenderWhiteList() {
        return petalRenderWhiteList;
    }

    public List<String> getShoppingWhiteList() {
        return shoppingWhiteList;
    }

    public void setForceDarkOffWhiteList(List<String> forceDarkOffWhiteList) {
        this.forceDarkOffWhiteList = forceDarkOffWhiteList;
    }

    public void setHideBarWhiteList(List<String> hideBarWhiteList) {
        this.hideBarWhiteList = hideBarWhiteList;
    }

    public void setHideBrandWhiteList(List<String> hideBrandWhiteList) {
        this.hideBrandWhiteList = hideBrandWhiteList;
    }

    public void setPetalRenderWhiteList(List<String> petalRenderWhiteList) {
        this.petalRenderWhiteList = petalRenderWhiteList;
    }

    public void setShoppingWhiteList(List<String> shoppingWhiteList) {
        this.shoppingWhiteList = shoppingWhiteList;
    }
}
