/*
 * Extends BaseParam with four request strings: channel id, command id, command version and user
 * grant. Each is a public field with a plain getter and setter, and none of them is checked or
 * derived from the others.
 */
package com.huawei.search.model.server;

public class RecBaseParam extends BaseParam {
    public String channelId;
    public String cmdId;
    public String cmdVer;
    public String userGrant;

    public String getChannelId() {
        return channelId;
    }

    public String getCmdId() {
        return cmdId;
    }

    public String getCmdVer() {
        return cmdVer;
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

    public void setUserGrant(String userGrant) {
        this.userGrant = userGrant;
    }
}
