package com.huawei.hms.searchopenness.seadhub.network.response.adsearch;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad-search slot. */
public class SlotAd {
    private String slotId;
    private List<SearchAd> ads;

    public String getSlotId() {
        return slotId;
    }

    public List<SearchAd> getAds() {
        return ads;
    }
}
