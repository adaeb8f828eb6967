package com.huawei.hms.searchopenness.seadhub.bean;

/** Stand-in for the search-ads hub SDK's ad event kinds. */
public enum Event {
    EXPOSURE, CLICK, CLICK_INSTALL, CLICK_OPEN
}
