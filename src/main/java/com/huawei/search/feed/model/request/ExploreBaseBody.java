/*
 * Holds the fields shared by every news-box request body, and toJsonString turns the object, with
 * its subclass fields, into the JSON text that is sent.
 */
package com.huawei.search.feed.model.request;

import com.google.gson.Gson;

import lombok.Getter;
import lombok.Setter;

/** The fields every news-box request body carries; sent as JSON. */
@Setter
@Getter
public class ExploreBaseBody {
    private String transId;
    private String version;
    private String deviceId;
    private String userId;
    private String serviceToken;
    private String lang;
    private String phoneModel;
    private String locale;
    private String net;
    private String sysVer;
    private String ts;
    private String udid;
    private String from;

    /**
     * A new Gson is built on each call; Gson leaves out null fields by default, so fields that
     * were never set do not appear in the JSON.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
