package com.huawei.hms.searchopenness.seadhub.network.response.seadhub;

/** Stand-in for the search-ads hub SDK's ad response. */
public class SEADHubResponse {
    private String requestId;
    private SEADHubResponseData data;

    public String getRequestId() {
        return requestId;
    }

    public SEADHubResponseData getData() {
        return data;
    }
}
