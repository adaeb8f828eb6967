package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta;

/** Stand-in for the search-ads hub SDK's text element of an ad. */
public class Text {
    private String text;

    public String getText() {
        return text;
    }
}
