/*
 * Adds command id, channel id, command version, user grant and location to BaseParam.
 * RequestParamsV2 and RequestAntiTheftParams extend it, and the latter fills channel, command id
 * and version in create.
 */
package com.huawei.search.shortvideo.model;

public class RecBaseParam extends BaseParam {
    public String cmdId;

    public String channelId;

    public String cmdVer;

    public String userGrant;

    public LocationParams location;

    public String getChannelId() {
        return channelId;
    }

    public String getCmdId() {
        return cmdId;
    }

    public String getCmdVer() {
        return cmdVer;
    }

    public LocationParams getLocation() {
        return location;
    }

    public String getUserGrant() {
        return userGrant;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCmdId(String cmdId) {
        this.cmdId = cmdId;
    }

    public void setCmdVer(String cmdVer) {
        this.cmdVer = cmdVer;
    }

    public void setLocation(LocationParams location) {
        this.location = location;
    }

    public void setUserGrant(String userGrant) {
        this.userGrant = userGrant;
    }
}
