package com.huawei.hms.searchopenness.seadhub.module;

/** Stand-in for the search-ads hub SDK's card lifecycle callback. */
public interface CardLifeCallback {
    void onDestroy();
}
