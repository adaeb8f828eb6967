/*
 * Assembles a complete news feedback request: create wraps the given actions in a
 * NewsFeedbackRequestV2Data with the fixed sp id, then fills the inherited common fields from
 * device, account, network, system and language helpers. The payload is held as a plain Object in
 * data. aaid, accessToken, oaid and region have accessors, but create does not set them.
 */
package com.huawei.search.model.server;

import android.os.Build;

import com.huawei.search.application.HwSearchApp;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.HuaweiAccount;
import unnamed.NetworkUtils;
import unnamed.NewsUtil;
import unnamed.PackageUtil;
import unnamed.PrivacyUtils;

public class NewsFeedbackRequestV2Params extends RecBaseParam {
    //cmdver
    public static final String CMD_VERSION = "2.0";
    public static final String SP_ID = "1031";
    //clientNetType
    public static final String CLIENT_NET_TYPE = "1";

    //客户端频道id
    public static final int CHANNEL_NEWS = 3;

    //用户授权使用资讯服务
    public static final String USER_GRANT_ALLOW = "111";

    public Object data;
    public String aaid;
    public String accessToken;
    public String oaid;
    public String region;

    public static NewsFeedbackRequestV2Params create(List<NewsFeedbackRequestV2Data.Action> actionList) {
        NewsFeedbackRequestV2Data data =
                new NewsFeedbackRequestV2Data(actionList)
                        .setSpId(SP_ID);
        // The account user id is looked up and replaced by an empty string when null, so the user
        // id passed to setUserId is never null.
        String userId = HuaweiAccount.getUserId() ==null ? "" : HuaweiAccount.getUserId();
        NewsFeedbackRequestV2Params params = new NewsFeedbackRequestV2Params();
        params.setData(data);

        params.setVersion(PackageUtil.getVersionName());
        params.setDeviceId(NewsUtil.getDeviceId().getId());
        params.setDeviceIdType(NewsUtil.getDeviceId().getIdType());
        params.setUserId(userId);
        params.setPhoneType(Build.MODEL);//手机型号

        // Unlike the news list request, which sends the fixed CLIENT_NET_TYPE, this sends the
        // current network class of the app context as a decimal string.
        params.setNet(String.valueOf(NetworkUtils.getNetworkClass(HwSearchApp.getInstance())));//networkType
        params.setSysVer(AppContextHolder.getSysVer());
        String mLangMode = PrivacyUtils.getLanguage();
        params.setLanguage(mLangMode);
        // Timestamp in milliseconds since the epoch, taken at creation, so a params object reused
        // later keeps the old time.
        params.setTs(String.valueOf(System.currentTimeMillis()));
        params.setUserGrant(USER_GRANT_ALLOW);
        params.setServiceToken(null);

        params.setChannelId(String.valueOf(CHANNEL_NEWS));
        // Command id 2 with CMD_VERSION; the news list request in NewsRequestV3Params sets id 25
        // with the same version.
        params.setCmdId("2");
        params.setCmdVer(CMD_VERSION);
        return params;
    }

    public String getAaid() {
        return aaid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Object getData() {
        return data;
    }
    public String getOaid() {
        return oaid;
    }
    public String getRegion() {
        return region;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
