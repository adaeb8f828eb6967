package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy;

import java.util.List;

/** Stand-in for the search-ads hub SDK's slot of an ad policy. */
public class AggregationSlot {
    private List<DspInfo> dspInfo;

    public List<DspInfo> getDspInfo() {
        return dspInfo;
    }
}
