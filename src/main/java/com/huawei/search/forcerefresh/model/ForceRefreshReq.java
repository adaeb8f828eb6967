/*
 * A ReqBean subclass that keeps its own serviceRegion field, seeded from
 * DeviceUtil5.getServiceRegion() when each instance is constructed.
 */
package com.huawei.search.forcerefresh.model;

import com.huawei.search.model.server.ReqBean;

import unnamed.DeviceUtil5;

public class ForceRefreshReq extends ReqBean {
    public String serviceRegion = DeviceUtil5.getServiceRegion();

    @Override
    public String getServiceRegion() {
        return this.serviceRegion;
    }

    @Override
    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }
}
