package com.huawei.search.model.server;

import java.util.List;

/**
 * get NearField Device Response bean
 *
 */
public class DisNearFieldDeviceResponse {
    /**
     * deviceList
     */
    public List<DeviceProfile> deviceList;

    /**
     * @return deviceList
     */
    public List<DeviceProfile> getDeviceList() {
        // Null when no device list was set; otherwise the stored list is returned itself.
        return deviceList;
    }

    /**
     * @param deviceList deviceList
     */
    public void setDeviceList(List<DeviceProfile> deviceList) {
        this.deviceList = deviceList;
    }

}
