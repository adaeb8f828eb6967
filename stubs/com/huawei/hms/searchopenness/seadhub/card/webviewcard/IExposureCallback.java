package com.huawei.hms.searchopenness.seadhub.card.webviewcard;

/** Stand-in for the search-ads hub SDK's web card exposure callback. */
public interface IExposureCallback {
}
