package com.huawei.hms.searchopenness.seadhub.network.response.seadhub;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad slot of a response. */
public class Slot {
    private String slotId;
    private Template template;
    private List<SEADInfo> seadHubAds;

    public String getSlotId() {
        return slotId;
    }

    public Template getTemplate() {
        return template;
    }

    public List<SEADInfo> getSEADHubAds() {
        return seadHubAds;
    }
}
