package com.huawei.appgallery.marketinstallerservice.api;

/** Stand-in for the market installer's failure report: the values the caller sets. */
public class FailResultParam {
    private MarketInfo marketInfo;
    private int result;
    private int reason;
    private int responseCode;
    private int rtnCode;

    public void setMarketInfo(MarketInfo marketInfo) {
        this.marketInfo = marketInfo;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }
}
