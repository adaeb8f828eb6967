package com.huawei.hms.searchopenness.seadhub.bean;

/** Stand-in for the search-ads hub SDK's ad feedback kinds. */
public enum FeedbackType {
    NOT_INTERESTED, COMPLAIN
}
