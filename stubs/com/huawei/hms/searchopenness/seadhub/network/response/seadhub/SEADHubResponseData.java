package com.huawei.hms.searchopenness.seadhub.network.response.seadhub;

import com.google.gson.JsonArray;

/** Stand-in for the search-ads hub SDK's response data. */
public class SEADHubResponseData {
    private JsonArray slots;

    public JsonArray getSlots() {
        return slots;
    }
}
