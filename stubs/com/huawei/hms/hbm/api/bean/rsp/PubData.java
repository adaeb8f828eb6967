package com.huawei.hms.hbm.api.bean.rsp;

/** Stand-in for the service-messaging kit's PubData response bean: the followed account's id. */
public class PubData {
    private String pubId;

    public String getPubId() {
        return pubId;
    }
}
