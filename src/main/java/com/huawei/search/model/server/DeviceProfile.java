package com.huawei.search.model.server;

/**
 * A device of the user's account that can receive a distributed command: its ids, name, how far
 * it is (distanceType) and its extended info.
 */
public class DeviceProfile {
    public String devId;

    public String udid;

    public String deviceName;

    public String distanceType;

    public Extend extend;

    public String getDevId() {
        return devId;
    }

    public String getUdid() {
        return udid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDistanceType() {
        return distanceType;
    }

    public Extend getExtend() {
        return extend;
    }
}
