/*
 * Request body for a hot-words query, built as a ReqBean subtype with public fields and matching
 * getters and setters. Two fields are filled when the object is constructed: emuiApiLevel from the
 * system property named by SystemPropertyKeys.apiLevelProperty, and serviceRegion from
 * DeviceUtil5.getServiceRegion(). A new instance therefore already carries device values, and the
 * setters can overwrite them afterwards. Nothing in this class reads the int TYPE_SWITCH_
 * constants, and typeSwitch itself is stored as a String.
 */
package com.huawei.search.model.server;

import java.util.Set;

import unnamed.DeviceUtil5;
import unnamed.SystemPropertyKeys;
import unnamed.Utilities;

public class HotWordsReq extends ReqBean {

    /**
     * Public int codes. TYPE_SWITCH_TOTAL_BIT and TYPE_SWITCH_OP share the value 10, so the two
     * cannot be told apart by value alone.
     */
    public static final int TYPE_SWITCH_AD_MODE = 2;
    public static final int TYPE_SWITCH_AG = 11;
    public static final int TYPE_SWITCH_HOT_APP = 4;
    public static final int TYPE_SWITCH_HOT_WORD = 1;
    public static final int TYPE_SWITCH_MEDIA = 12;
    public static final int TYPE_SWITCH_NEW_HOT_WORD = 7;
    public static final int TYPE_SWITCH_OP = 10;
    public static final int TYPE_SWITCH_TOPIC = 8;
    public static final int TYPE_SWITCH_TOTAL_BIT = 10;
    public Set<String> agSlotIds;
    /**
     * Read once, when the instance is created. Later changes to the property are not reflected
     * unless setEmuiApiLevel is called.
     */
    public String emuiApiLevel = Utilities.getSystemProperty(SystemPropertyKeys.apiLevelProperty);
    public String hotSearchTabsCpPackageNameStatus;
    public String isShowMostSearchApps;
    public ReqParam reqParams;
    /**
     * Captured at construction. The getter and setter below override ReqBean's, so this field is
     * the value callers of getServiceRegion see.
     */
    public String serviceRegion = DeviceUtil5.getServiceRegion();
    public int textBoxFlag;
    /**
     * Kept as a String. Nothing here converts it to or from the TYPE_SWITCH_ ints.
     */
    public String typeSwitch;

    public HotWordsReq() {
    }

    public Set<String> getAgSlotIds() {
        return this.agSlotIds;
    }

    public String getEmuiApiLevel() {
        return this.emuiApiLevel;
    }

    public String getHotSearchTabsCpPackageNameStatus() {
        return this.hotSearchTabsCpPackageNameStatus;
    }

    public String getIsShowMostSearchApps() {
        return this.isShowMostSearchApps;
    }

    public ReqParam getReqParams() {
        return this.reqParams;
    }

    @Override
    public String getServiceRegion() {
        return this.serviceRegion;
    }

    public int getTextBoxFlag() {
        return this.textBoxFlag;
    }

    public String getTypeSwitch() {
        return this.typeSwitch;
    }

    public void setAgSlotIds(Set<String> agSlotIds) {
        this.agSlotIds = agSlotIds;
    }

    public void setEmuiApiLevel(String emuiApiLevel) {
        this.emuiApiLevel = emuiApiLevel;
    }

    public void setHotSearchTabsCpPackageNameStatus(String hotSearchTabsCpPackageNameStatus) {
        this.hotSearchTabsCpPackageNameStatus = hotSearchTabsCpPackageNameStatus;
    }

    public void setIsShowMostSearchApps(String isShowMostSearchApps) {
        this.isShowMostSearchApps = isShowMostSearchApps;
    }

    public void setReqParams(ReqParam reqParams) {
        this.reqParams = reqParams;
    }

    @Override
    public void setServiceRegion(String serviceRegion) {
        this.serviceRegion = serviceRegion;
    }

    public void setTextBoxFlag(int textBoxFlag) {
        this.textBoxFlag = textBoxFlag;
    }

    public void setTypeSwitch(String typeSwitch) {
        this.typeSwitch = typeSwitch;
    }
}
