/*
 * One ad slot in a feed response, extending AdSlotBase. It holds the ads in adInfoList, a dtype
 * string, a pos index, and the channel the slot belongs to. ExploreNews keeps a list of these in
 * adSlots.
 */
package com.huawei.search.feed.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.AdSlotBase;

public class ExploreAds extends AdSlotBase {
    @SerializedName("adInfos")
    @Expose
    public List<AgAdInfo> adInfoList;

    @SerializedName("dtype")
    @Expose
    public String dtype;

    /**
     * A primitive int, so a response without pos gives 0 rather than null.
     */
    @SerializedName("pos")
    @Expose
    public int pos;

    public String channelId;

    public String channelName;

    public List<AgAdInfo> getAdInfoList() {
        return adInfoList;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getDtype() {
        return dtype;
    }

    public int getPos() {
        return pos;
    }

    public void setAdInfoList(List<AgAdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
