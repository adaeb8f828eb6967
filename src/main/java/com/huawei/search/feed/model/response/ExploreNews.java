/*
 * Top level of a feed response. It holds a code and desc for the result, a powerby string, a
 * channel description and type, the ExploreData with the cards, and a list of ExploreAds. Ad slots
 * sit beside data rather than inside it, so cards and ads arrive as separate lists.
 */
package com.huawei.search.feed.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExploreNews {
    /**
     * code and desc are stored as received strings; this class does not interpret them.
     */
    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("desc")
    @Expose
    public String desc;

    @SerializedName("powerby")
    @Expose
    public String powerby;

    @SerializedName("adSlots")
    @Expose
    public List<ExploreAds> adSlots;

    @SerializedName("channelDesc")
    @Expose
    public String channelDesc;

    @SerializedName("channelType")
    @Expose
    public String channelType;

    /**
     * data and adSlots are each null when the response lacks the key, so readers must check both
     * before use.
     */
    @SerializedName("data")
    @Expose
    public ExploreData data;

    public List<ExploreAds> getAdSlots() {
        return adSlots;
    }

    public String getChannelDesc() {
        return channelDesc;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getCode() {
        return code;
    }

    public ExploreData getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getPowerby() {
        return powerby;
    }

    public void setAdSlots(List<ExploreAds> adSlots) {
        this.adSlots = adSlots;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ExploreData data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPowerby(String powerby) {
        this.powerby = powerby;
    }
}
