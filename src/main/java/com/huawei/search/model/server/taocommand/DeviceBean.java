/*
 * Holds the device part of a request endpoint as three strings: the device id, the oaid and the
 * time zone.
 */
package com.huawei.search.model.server.taocommand;

public class DeviceBean {
    /**
     * 设备标识
     */
    public String deviceId;
    /**
     * 匿名设备标识oaid
     */
    public String oaid;
    /**
     * 时区信息
     * <p>
     * 如 GMT+08:00(北京时间)
     */
    public String timezone;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * TaoCommandReq sets deviceId and timezone to its fixed constants but never sets oaid, so the
     * field stays null in requests built there.
     */
    public String getOaid() {
        return oaid;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
