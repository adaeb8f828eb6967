package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta;

/** Stand-in for the search-ads hub SDK's image element of an ad. */
public class Image {
    private Url fileUrl;

    public Url getFileUrl() {
        return fileUrl;
    }
}
