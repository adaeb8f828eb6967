package com.huawei.hms.searchopenness.seadhub.network.response.seadhub;

/** Stand-in for the search-ads hub SDK's ad event tracker. */
public class AdEvent {
}
