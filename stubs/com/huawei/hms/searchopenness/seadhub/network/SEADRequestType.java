package com.huawei.hms.searchopenness.seadhub.network;

/** Stand-in for the search-ads hub SDK's request kinds. */
public enum SEADRequestType {
    REQUEST_TYPE_DEFAULT, REQUEST_TYPE_SEARCH
}
