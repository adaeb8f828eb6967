/*
 * Wraps a single device-type string as one item of a device-type list; the constructor requires
 * the value, and the setter can replace it.
 */
package com.huawei.search.model.server;

/**
 * destDeviceTypeList item
 *
 */
public class DestDeviceTypeListBean {

    /**
     * devType
     */
    public String devType;

    public DestDeviceTypeListBean(String devType) {
        this.devType = devType;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

}
