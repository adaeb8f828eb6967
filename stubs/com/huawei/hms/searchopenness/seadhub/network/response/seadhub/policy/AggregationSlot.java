package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy;

/** Stand-in for the search-ads hub SDK's slot of an ad policy. */
public class AggregationSlot {
    private DspInfo dspInfo;

    public DspInfo getDspInfo() {
        return dspInfo;
    }
}
