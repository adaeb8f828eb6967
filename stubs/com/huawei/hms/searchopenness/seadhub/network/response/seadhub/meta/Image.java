package com.huawei.hms.searchopenness.seadhub.network.response.seadhub.meta;

/** Stand-in for the search-ads hub SDK's image element of an ad. */
public class Image {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
