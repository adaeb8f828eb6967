package com.huawei.search.model.server;

import java.util.List;

/**
 * deviceResponse response
 *
 */
public class DeviceResponse {
    /**
     * deviceResult
     */
    public List<DeviceProfile> deviceResult;

    /**
     * rtnCode
     */
    public int rtnCode;

    /**
     * rtnDesc
     */
    public String rtnDesc;


    /**
     * getDeviceResult()
     *
     * @return deviceResult
     */
    public List<DeviceProfile> getDeviceResult() {
        // Null when no devices were set; the list is returned by reference, not copied.
        return deviceResult;
    }


    /**
     * getRtnCode()
     *
     * @return rtnCode
     */
    public int getRtnCode() {
        // Is 0 when no code was ever set, so 0 cannot tell success apart from a missing value.
        return rtnCode;
    }


    /**
     * getRtnDesc()
     *
     * @return  rtnDesc
     */
    public String getRtnDesc() {
        return rtnDesc;
    }


    /**
     * setDeviceResult()
     *
     * @param deviceResult list of devices
     */
    public void setDeviceResult(List<DeviceProfile> deviceResult) {
        this.deviceResult = deviceResult;
    }


    /**
     * setRtnCode()
     *
     * @param rtnCode rtnCode
     */
    public void setRtnCode(Integer rtnCode) {
        // The Integer is unboxed into the int field, so passing null throws NullPointerException.
        this.rtnCode = rtnCode;
    }


    /**
     * setRtnDesc()
     *
     * @param rtnDesc rtnDesc
     */
    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }


}
