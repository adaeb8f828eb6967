package com.huawei.hms.searchopenness.seadhub.bean;

/** Stand-in for the search-ads hub SDK's basic event info. */
public class EventBasicInfo {
}
