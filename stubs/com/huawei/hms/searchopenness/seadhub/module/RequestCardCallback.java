package com.huawei.hms.searchopenness.seadhub.module;

/** Stand-in for the search-ads hub SDK's card request callback (no card is ever requested here). */
public interface RequestCardCallback {
}
