/*
 * Builds the parameters for an anti-theft request. create wraps the given request data and fills
 * app version, device id and type, language, model, network and system version from helper
 * utilities. It also sets the region, a timestamp, and a fixed channel, command id and command
 * version.
 */
package com.huawei.search.shortvideo.model;

import android.os.Build;

import unnamed.DeviceManagerUtils;
import unnamed.AppContextHolder;
import unnamed.PrivacyUtils;
import unnamed.NewsUtil;
import unnamed.CountryCodeHelper;
import unnamed.PackageUtil;

/**
 * 请求参数
 *
 */
public class RequestAntiTheftParams extends RecBaseParam {
    public static final int CHANNEL_NEWS = 3;
    public static final String CLIENT_NET_TYPE = "1";
    public static final String CMD_VERSION = "2.0";

    public static RequestAntiTheftParams create(AntiTheftRequestData requestData) {
        RequestAntiTheftParams params = new RequestAntiTheftParams();
        params.setData(requestData);
        params.setVersion(PackageUtil.getVersionName());
        params.setDeviceId(NewsUtil.getDeviceId().getId());
        params.setDeviceIdType(NewsUtil.getDeviceId().getIdType());
        // The device type is "2" on a tablet and "0" otherwise.
        params.setDeviceType(String.valueOf(DeviceManagerUtils.isTablet() ? 2 : 0));
        params.setLanguage(PrivacyUtils.getLanguage());
        params.setPhoneType(Build.MODEL);
        // The network field is always the constant "1", not a measured connection type.
        params.setNet(CLIENT_NET_TYPE);
        params.setSysVer(AppContextHolder.getSystemVersion());
        // CHANNEL_NEWS is sent as the string "3".
        params.setChannelId(String.valueOf(CHANNEL_NEWS));
        params.setCmdId("74");
        params.setRegion(CountryCodeHelper.getCountryCode());
        params.setCmdVer(CMD_VERSION);
        // The timestamp is the current epoch time in milliseconds as a decimal string, taken as
        // the last step of building.
        params.setTs(String.valueOf(System.currentTimeMillis()));
        return params;
    }

    public String deviceType;

    /**
     * Typed as Object, so create accepts the request data without checking its shape.
     */
    public Object data;

    public String region;

    public Object getData() {
        return data;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getRegion() {
        return region;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
