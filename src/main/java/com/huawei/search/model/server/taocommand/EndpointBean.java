package com.huawei.search.model.server.taocommand;

/**
 * endpoint
 * Object
 * <p>
 * 名称	类型	描述
 * countryCode	String	国家码
 * locale	String	本地语言，例如：zh_CN
 * roamingCountryCode	String	设备当前网络归属地
 * auth	Object	认证信息，用于标示调用方身份
 * device	Object	设备信息
 */
public class EndpointBean {

    /**
     * 国家码
     * <p>
     * 如：“CN”
     */
    public String countryCode;
    /**
     * 本地语言
     * <p>
     * 如：“zh_CN”
     */
    public String locale;
    /**
     * 设备当前网络归属地
     * 如：当前网络归属地为中国，填写“CN”
     */
    public String roamingCountryCode;
    /**
     * Carries the caller's identity. TaoCommandReq fills it with appId "001".
     */
    public AuthBean auth;
    /**
     * Holds device info. TaoCommandReq supplies a fixed id and timezone only.
     */
    public DeviceBean device;

    public AuthBean getAuth() {
        return auth;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public DeviceBean getDevice() {
        return device;
    }

    /**
     * A language_region form such as zh_CN, not a BCP 47 tag such as zh-CN.
     */
    public String getLocale() {
        return locale;
    }

    /**
     * TaoCommandReq sets this and countryCode to the same value, "CN".
     */
    public String getRoamingCountryCode() {
        return roamingCountryCode;
    }

    public void setAuth(AuthBean auth) {
        this.auth = auth;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setRoamingCountryCode(String roamingCountryCode) {
        this.roamingCountryCode = roamingCountryCode;
    }
}
