/*
 * Request body listing the device types to look for. It is built on Extend, so it also carries
 * that class's video, app-info and version fields.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * get NearField Device Request bean
 *
 */
public class DisNearFieldDeviceRequest extends Extend {
    /**
     * destDeviceTypeList
     */
    public List<DestDeviceTypeListBean> destDeviceTypeList;

    /**
     * Stores the given list reference as passed; null is accepted.
     */
    public DisNearFieldDeviceRequest(List<DestDeviceTypeListBean> destDeviceTypeList) {
        this.destDeviceTypeList = destDeviceTypeList;
    }

    public List<DestDeviceTypeListBean> getDestDeviceTypeList() {
        return destDeviceTypeList;
    }

    public void setDestDeviceTypeList(List<DestDeviceTypeListBean> destDeviceTypeList) {
        this.destDeviceTypeList = destDeviceTypeList;
    }

}
