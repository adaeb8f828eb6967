package com.huawei.search.model.server;

import com.alibaba.fastjson.annotation.JSONField;

import unnamed.DisUtil;
import unnamed.HuaweiAccount;

/**
 * executeDis接口params参数
 *
 *
 */
public class ExecuteDistributedBean {

    /**
     * The JSON keys contain hyphens, which Java field names cannot, so fastjson is told the wire
     * names "x-huid" and "x-at".
     */
    @JSONField(name = "x-huid")
    public String xhuid;
    @JSONField(name = "x-at")
    public String xat;
    public String prodId;
    public String sid;
    public String mode;
    public CloudData cloudData;
    public CmdDataBean cmdData;
    public String distanceType;
    public String udid;
    public String devId;

    /**
     * 构造函数，初始化各个成员变量对象
     *
     * @param clickedDevice 构造函数参数
     * @param executeUrl    构造函数参数
     */
    public ExecuteDistributedBean(DeviceProfile clickedDevice, String executeUrl) {
        this.xhuid = HuaweiAccount.getUid();
        this.xat = HuaweiAccount.getAccessToken();
        // prodId, sid and mode are fixed for every command sent through this bean.
        this.prodId = "";
        this.sid = "dis";
        this.mode = "ACK";
        // disVersions is always created, so cloudData is never null after construction. Only its
        // destVersion depends on the device.
        DisVersions disVersions = new DisVersions();
        // A null device leaves distanceType, udid and devId null. destVersion is set only when the
        // device also carries an Extend.
        if (clickedDevice != null) {
            distanceType = clickedDevice.getDistanceType();
            udid = clickedDevice.getUdid();
            devId = clickedDevice.getDevId();
            Extend extend = clickedDevice.getExtend();
            if (extend != null) {
                disVersions.setDestVersion(extend.getDisVerCode());
            }
        }
        // The local version is set whether or not a device was given.
        disVersions.setOriVersion(String.valueOf(DisUtil.getOriginalVersion()));
        this.cloudData = new CloudData(disVersions);
        // A null URL leaves cmdData null, and fastjson omits null fields by default.
        if (executeUrl != null) {
            this.cmdData = new CmdDataBean(executeUrl);
        }
    }

    /**
     * 获取 cloudData
     *
     * @return 返回CloudData对象
     */
    public CloudData getCloudData() {
        return cloudData;
    }

    /**
     * 获取 cmdData
     *
     * @return 返回CmdDataBean对象
     */
    public CmdDataBean getCmdData() {
        return cmdData;
    }

    /**
     * 获取devId
     *
     * @return 返回String对象
     */
    public String getDevId() {
        return devId;
    }

    /**
     * 获取distanceType
     *
     * @return 返回String对象
     */
    public String getDistanceType() {
        return distanceType;
    }

    /**
     * 获取 mode
     *
     * @return 返回String对象
     */
    public String getMode() {
        return mode;
    }

    /**
     * 获取 prodId
     *
     * @return 返回String对象
     */
    public String getProdId() {
        return prodId;
    }

    /**
     * 获取 sid
     *
     * @return 返回String对象
     */
    public String getSid() {
        return sid;
    }

    /**
     * 获取 udid
     *
     * @return 返回String对象
     */
    public String getUdid() {
        return udid;
    }

    /**
     * 获取 xat
     *
     * @return 返回String对象
     */
    public String getXat() {
        return xat;
    }

    /**
     * 获取 xhuid
     *
     * @return 返回String对象
     */
    public String getXhuid() {
        return xhuid;
    }

    /**
     * 设置 cloudData
     *
     * @param cloudData 参数
     */
    public void setCloudData(CloudData cloudData) {
        this.cloudData = cloudData;
    }

    /**
     * 设置 cmdData
     *
     * @param cmdData 参数
     */
    public void setCmdData(CmdDataBean cmdData) {
        this.cmdData = cmdData;
    }

    /**
     * 设置 devId
     *
     * @param devId 参数
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * 设置 distanceType
     *
     * @param distanceType 参数
     */
    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    /**
     * 设置 mode
     *
     * @param mode 参数
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * 设置 prodId
     *
     * @param prodId 参数
     */
    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    /**
     * 设置 sid
     *
     * @param sid 参数
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * 设置 udid
     *
     * @param udid 参数
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * 设置 xat
     *
     * @param xat 参数
     */
    public void setXat(String xat) {
        this.xat = xat;
    }

    /**
     * 设置 xhuid
     *
     * @param xhuid 参数
     */
    public void setXhuid(String xhuid) {
        this.xhuid = xhuid;
    }
}
