package com.huawei.appgallery.marketinstallerservice.api;

/** Stand-in for the market installer's install parameters: the store-app information. */
public class InstallParamSpec {
    private MarketInfo marketInfo;

    public MarketInfo getMarketInfo() {
        return marketInfo;
    }

    public void setMarketInfo(MarketInfo marketInfo) {
        this.marketInfo = marketInfo;
    }
}
