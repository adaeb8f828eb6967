package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy;

import java.util.List;

/** Stand-in for the search-ads hub SDK's ad policy response. */
public class SEADPolicyResponse {
    private List<SEADPolicyResponseData> data;
    private long nextTimeInterval;

    public List<SEADPolicyResponseData> getData() {
        return data;
    }

    public long getNextTimeInterval() {
        return nextTimeInterval;
    }
}
