/*
 * A request that carries a list of type switches and a service region; the constructor fills the
 * region from SystemInfoUtil, and a setter can replace it later.
 */
package com.huawei.search.model.server;

import java.util.List;

import unnamed.SystemInfoUtil;

public class CommonConfigReq extends ReqBean {
    public List<TypeSwitch> typeSwitch;
    public String serviceRegion;

    public CommonConfigReq() {
        this.serviceRegion = SystemInfoUtil.getServiceRegion();
    }

    /**
     * Overridden so that both reads and writes use the serviceRegion field declared in this class.
     */
    @Override
    public String getServiceRegion() {
        return this.serviceRegion;
    }

    public List<TypeSwitch> getTypeSwitch() {
        return typeSwitch;
    }

    @Override
    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public void setTypeSwitch(List<TypeSwitch> typeSwitch) {
        this.typeSwitch = typeSwitch;
    }
}
