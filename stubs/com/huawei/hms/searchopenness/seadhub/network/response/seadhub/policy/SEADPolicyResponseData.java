package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad policy data. */
public class SEADPolicyResponseData {
    private String mediaId;
    private String slotId;
    private List<Policy> policies;
    private List<AggregationSlot> slots;

    public String getMediaId() {
        return mediaId;
    }

    public String getSlotId() {
        return slotId;
    }

    public List<Policy> getPolicies() {
        return policies;
    }

    public List<AggregationSlot> getSlots() {
        return slots;
    }
}
