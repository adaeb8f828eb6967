/*
 * A request for hot app suggestions that extends ReqBean. Field initializers fill in device and
 * system details each time an instance is created. The other fields start null or at their
 * defaults, and the caller sets them before the request is used. Each setter overwrites its field
 * without checking.
 */
package com.huawei.search.model.server;

import android.os.Build;

import java.util.Locale;

import unnamed.ConfigManager;
import unnamed.TimeUtil;
import unnamed.Utilities;

/**
 * hotAppSuggest request
 *
 */
public class HotAppSuggestReq extends ReqBean {
    /**
     * This reads the named system property once, when the instance is created. Setting it later
     * with setEmuiApiLevel replaces the read value.
     */
    public String emuiApiLevel = Utilities.getSystemProperty("ro.build.hw_emui_api_level");
    public String timeZone = TimeUtil.getTimeZone();
    /**
     * Locale.ROOT makes the uppercasing give the same result whatever the device locale is, so no
     * locale-specific letter rules change the model name.
     */
    public String phoneType = Build.MODEL.toUpperCase(Locale.ROOT);
    public String userId;
    /**
     * This defaults to the string "1" and is only changed through setNet.
     */
    public String net = "1";
    public String ohosVersion = Utilities.getHmosVersion();
    public String ohosApiVersion = Utilities.getHmosApiLevel();
    public String extraInfo;
    public String deviceIdType;
    /**
     * This takes a snapshot of the ConfigManager setting when the instance is built: 1 when
     * personalization is on, otherwise 0. A later change to the setting is not reflected here
     * unless setPersonalize is called.
     */
    public int personalize = ConfigManager.getInstance().isPersonalize() ? 1 : 0;
    /**
     * This starts null and is only filled through setPpsAdParam.
     */
    public String ppsAdParam;

    /**
     * There is no default, so this stays null unless setSceneName is called.
     */
    public String sceneName;

    /**
     * getEmuiApiLevel
     *
     * @return String
     */
    public String getEmuiApiLevel() {
        return emuiApiLevel;
    }

    /**
     * getTimeZone
     *
     * @return String
     */
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * getPhoneType
     *
     * @return String
     */
    public String getPhoneType() {
        return phoneType;
    }

    /**
     * getUserId
     *
     * @return String
     */
    public String getUserId() {
        return userId;
    }

    /**
     * getNet
     *
     * @return String
     */
    public String getNet() {
        return net;
    }

    /**
     * getDeviceIdType
     *
     * @return idType
     */
    public String getDeviceIdType() {
        return deviceIdType;
    }

    /**
     * set deviceIdType
     *
     * @param deviceIdType deviceIdType
     */
    public void setDeviceIdType(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    /**
     * setPpsAdParam
     *
     * @param param param
     */
    public void setPpsAdParam(String param) {
        this.ppsAdParam = param;
    }

    /**
     * getPpsAdParam
     *
     * @return String
     */
    public String getPpsAdParam() {
        return this.ppsAdParam;
    }

    public int getPersonalize() {
        return personalize;
    }

    public void setPersonalize(int personalize) {
        this.personalize = personalize;
    }

    public String getOhosVersion() {
        return ohosVersion;
    }

    public String getOhosApiVersion() {
        return ohosApiVersion;
    }

    public void setEmuiApiLevel(String emuiApiLevel) {
        this.emuiApiLevel = emuiApiLevel;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOhosVersion(String ohosVersion) {
        this.ohosVersion = ohosVersion;
    }

    public void setOhosApiVersion(String ohosApiVersion) {
        this.ohosApiVersion = ohosApiVersion;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
