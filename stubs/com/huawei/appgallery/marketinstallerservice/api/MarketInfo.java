package com.huawei.appgallery.marketinstallerservice.api;

/** Stand-in for the market installer's store-app information type. */
public class MarketInfo {
}
