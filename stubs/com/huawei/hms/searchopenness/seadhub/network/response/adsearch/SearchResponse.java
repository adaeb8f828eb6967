package com.huawei.hms.searchopenness.seadhub.network.response.adsearch;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad-search response. */
public class SearchResponse {
    private int returnCode;
    private List<SlotAd> slotAds;

    public int getReturnCode() {
        return returnCode;
    }

    public List<SlotAd> getSlotAds() {
        return slotAds;
    }
}
