/*
 * One ad entry parsed from a feed response: an adId, a source string and an AgMaterial with the
 * display and tracking data. ExploreAds keeps these entries in its adInfoList.
 */
package com.huawei.search.feed.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgAdInfo {
    @SerializedName("adId")
    @Expose
    public String adId;

    @SerializedName("material")
    @Expose
    public AgMaterial material;

    @SerializedName("source")
    @Expose
    public String source;

    public String getAdId() {
        return adId;
    }

    public AgMaterial getMaterial() {
        return material;
    }

    public String getSource() {
        return source;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setMaterial(AgMaterial material) {
        this.material = material;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
