package com.huawei.hms.searchopenness.seadhub.network.request.seadhub;

/** Stand-in for the search-ads hub SDK's request cell info. */
public class CellInfo {
    private String mcc;
    private String mnc;

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }
}
