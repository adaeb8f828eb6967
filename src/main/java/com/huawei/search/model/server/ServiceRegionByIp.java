package com.huawei.search.model.server;

/**
 * The service region the cloud derives from the caller's IP address.
 */
public class ServiceRegionByIp extends RspBean {
    public String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
