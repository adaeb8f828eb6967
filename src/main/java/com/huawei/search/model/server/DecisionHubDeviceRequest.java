/*
 * Holds the body sent to the decision hub server when it is asked for information on particular
 * devices: the device list plus a request type, the personalized-switch flag, a timestamp and the
 * device udid. The constructor fills every field except the list from DeviceUtil at construction
 * time. A request built earlier therefore keeps the switch state and time of that moment. The
 * setters can override any field afterwards.
 */
package com.huawei.search.model.server;

import java.util.List;

import unnamed.DeviceUtil;

/**
 * 调用多设备决策链服务器接口，获取特定设备信息对应的请求参数
 *
 *
 */
public class DecisionHubDeviceRequest {
    /**
     * 个性化开关，开启状态
     */
    public static final String PERSONALIZED_EXP_SWITCH_OPEN = "1";

    /**
     * 个性化开关，关闭状态
     */
    public static final String PERSONALIZED_EXP_SWITCH_CLOSE = "0";

    /**
     * Default requestType set by the constructor. It has the same value "0" as
     * PERSONALIZED_EXP_SWITCH_CLOSE, but the two go into different fields.
     */
    public static final String ALL_SEARCH = "0";

    public List<DeviceProfile> deviceInfos;
    public String requestType;
    public String switchType;
    public String ts;
    public String udid;

    /**
     * 构造函数，初始化各个成员变量对象
     *
     * @param deviceInfos 构造函数参数
     */
    public DecisionHubDeviceRequest(List<DeviceProfile> deviceInfos) {
        this.deviceInfos = deviceInfos;
        this.requestType = ALL_SEARCH;
        // Maps the boolean switch state onto the string flags above: on gives "1" and off gives
        // "0".
        switchType = DeviceUtil.isPersonalizedSwitchOn() ? PERSONALIZED_EXP_SWITCH_OPEN : PERSONALIZED_EXP_SWITCH_CLOSE;
        // The pattern gives a 17-character string: a four-digit year, then month, day, hour,
        // minute and second, then three millisecond digits.
        ts = DeviceUtil.getTimestamp("yyyyMMddHHmmssSSS");
        udid = DeviceUtil.getUdid();

    }

    /**
     * 获取deviceInfos
     *
     * @return 返回List<DeviceProfile>对象
     */
    public List<DeviceProfile> getDeviceInfos() {
        return deviceInfos;
    }

    /**
     * 获取requestType
     *
     * @return 返回String对象
     */
    public String getRequestType() {
        return requestType;
    }

    /**
     * 获取switchType
     *
     * @return 返回String对象
     */
    public String getSwitchType() {
        return switchType;
    }

    /**
     * 获取ts
     *
     * @return 返回String对象
     */
    public String getTs() {
        return ts;
    }

    /**
     * 获取udid
     *
     * @return 返回String对象
     */
    public String getUdid() {
        return udid;
    }

    /**
     * 设置Devices对象
     *
     * @param multiDeviceInfo 参数
     */
    public void setDeviceInfos(List<DeviceProfile> multiDeviceInfo) {
        this.deviceInfos = multiDeviceInfo;
    }

    /**
     * 设置requestType
     *
     * @param requestType 参数
     */
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * 设置swithcType
     *
     * @param switchType 参数
     */
    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    /**
     * 设置ts
     *
     * @param ts 参数
     */
    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * 设置udid
     *
     * @param udid 参数
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

}
