package com.huawei.search.feed.model.response.sead;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * One slot and its ads. Ads stay raw JsonObject, and nothing here checks their shape.
 */
public class SlotAd {
    public String slotId;

    // Ads of this slot, kept as raw JSON objects
    public List<JsonObject> ads;

    /**
     * SlotAd
     */
    public SlotAd() {
    }

    /**
     * Get ads
     *
     * @return ads
     */

    public List<JsonObject> getAds() {
        return ads;
    }

    /**
     * Get slotId
     *
     * @return slotId
     */
    public String getSlotId() {
        return slotId;
    }

    /**
     * Set ads
     *
     * @param adList ads
     */
    public void setAds(List<JsonObject> adList) {
        // Stores the caller's list by reference, so later changes to that list show through here.
        this.ads = adList;
    }

    /**
     * Set slotId
     *
     * @param slotId slotId
     */
    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
