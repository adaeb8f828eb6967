package com.huawei.hms.searchopenness.seadhub.network.response.adsearch;

import com.google.gson.JsonObject;

/** Stand-in for the search-ads hub SDK's ad-search ad. */
public class Ad {
    private String type;
    private JsonObject creative;

    public String getType() {
        return type;
    }

    public JsonObject getCreative() {
        return creative;
    }
}
