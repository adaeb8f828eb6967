/*
 * Holds device and OS descriptors as plain strings and is carried inside SeadDisplayAdsBody as its
 * deviceInfo member. Every field is public with a matching getter and setter, and nothing is
 * checked. Any field may be null until it is set. Values that look numeric, such as emuiApiLevel
 * and osVersion, are kept as strings and are never parsed here.
 */
package com.huawei.search.feed.model.request.sead;

public class DeviceInfo {
    public String deviceSize;
    public String emuiApiLevel;
    public String emuiVer;
    public String os;
    public String osVersion;
    public String vendor;

    public String getDeviceSize() {
        return deviceSize;
    }

    public String getEmuiApiLevel() {
        return emuiApiLevel;
    }

    public String getEmuiVer() {
        return emuiVer;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getVendor() {
        return vendor;
    }

    public void setDeviceSize(String deviceSize) {
        this.deviceSize = deviceSize;
    }

    public void setEmuiApiLevel(String emuiApiLevel) {
        this.emuiApiLevel = emuiApiLevel;
    }

    public void setEmuiVer(String emuiVer) {
        this.emuiVer = emuiVer;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
