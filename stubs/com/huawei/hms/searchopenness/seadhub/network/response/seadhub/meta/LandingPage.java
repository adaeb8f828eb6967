package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta;

/** Stand-in for the search-ads hub SDK's landing page of an ad. */
public class LandingPage {
    private Url landingPage;

    public Url getLandingPage() {
        return landingPage;
    }
}
