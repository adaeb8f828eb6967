package com.huawei.hms.searchopenness.seadhub.network.request.seadhub;

/** Stand-in for the search-ads hub SDK's request user info. */
public class SEADHubUser {
    private String acctType;

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }
}
