package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.policy;

/** Stand-in for the search-ads hub SDK's ad source (DSP) info. */
public class DspInfo {
    private String dspId;

    public String getDspId() {
        return dspId;
    }
}
