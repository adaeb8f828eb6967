/*
 * Assembles a complete news list request. create builds a NewsRequestV3Data around the given style
 * and flow id, adds the related card, recommend flag, ad parameters and sp id, stores it in data,
 * then fills the inherited common fields and the request-specific aaid, oaid, region and self-url
 * flag. Each call reads config, device and locale helpers at that moment, so two calls can produce
 * different params.
 */
package com.huawei.search.model.server;

import android.os.Build;

import unnamed.AdManager2;
import unnamed.AppContextHolder;
import unnamed.ConfigManager;
import unnamed.CollectionUtils2;
import unnamed.CountryCodeHelper;
import unnamed.DeviceUtil3;
import unnamed.NewsUtil;
import unnamed.PackageUtil;
import unnamed.PrivacyUtils;

public class NewsRequestV3Params extends RecBaseParam{
    public static final String SP_ID = "1031";
    //clientNetType
    public static final String CLIENT_NET_TYPE = "1";

    //cmdver
    public static final String CMD_VERSION = "2.0";

    //客户端频道id
    public static final int CHANNEL_NEWS = 3;

    //用户授权使用资讯服务
    public static final String USER_GRANT_ALLOW = "111";

    public static final String AAID = "YOUR_AAID";
    public static final String SELF_URL_VALUE = "1";

    public Object data;
    public String aaid;
    public String accessToken ;
    public String oaid;
    public String region;
    /**
     * 是否自家url，"1"是 "0"否
     */
    public String isSelfUrl;

    public static NewsRequestV3Params create(String flowId,
                                             NewsRequestV3Data.Style style,
                                             NewsRequestV3Data.RelateCard relateCard) {
        NewsRequestV3Data data = new NewsRequestV3Data(style).setFlowId(flowId);
        // A null relateCard leaves relateCards null in the payload.
        if (relateCard != null) {
            data.setRelateCard(relateCard);
        }
        // Example: with recommendation enabled in ConfigManager the flag is "1", otherwise "0".
        String recommendFlag =
                ConfigManager.getInstance().isRecommendEnabled()? "1" :"0";
        data.setRecommendFlag(recommendFlag);
        // Ad request parameters are fetched only when the style asks for ad flows; with a null
        // style or no ad ids, adParam stays null.
        if (style != null && !CollectionUtils2.isEmpty2(style.getAdStyle())) {
            String adParms = AdManager2.getInstance().getAdRequestParameters();
            data.setAdParam(adParms);
        }
        data.setSpId(SP_ID);

        NewsRequestV3Params params = new NewsRequestV3Params();
        params.setData(data);

        params.setVersion(PackageUtil.getVersionName());
        params.setDeviceId(NewsUtil.getDeviceId().getId());
        params.setDeviceIdType(NewsUtil.getDeviceId().getIdType());
        // User id and access token go out as empty strings, not null.
        params.setUserId("");
        params.setAccessToken("");
        params.setPhoneType(Build.MODEL);//手机型号

        // The net field is the fixed CLIENT_NET_TYPE here, not a measured network type.
        params.setNet(CLIENT_NET_TYPE);
        params.setSysVer(  AppContextHolder.getSysVer());
        params.setRegion(CountryCodeHelper.getCountryCode());
        String mLangMode = PrivacyUtils.getLanguage();
        params.setLanguage(mLangMode);
        params.setTs(String.valueOf(System.currentTimeMillis()));
        params.setUserGrant(USER_GRANT_ALLOW);
        params.setServiceToken(null);

        params.setChannelId(String.valueOf(CHANNEL_NEWS));
        // Command id 25 with CMD_VERSION; the feedback request in NewsFeedbackRequestV2Params uses
        // id 2.
        params.setCmdId("25");
        params.setCmdVer(CMD_VERSION);

        params.setAaid(AAID);
        // Per the isSelfUrl field comment, "1" means yes.
        params.setIsSelfUrl(SELF_URL_VALUE);
        params.setOaid(DeviceUtil3.getOaid());
        // The package name is a fixed literal rather than one read from the running app.
        params.setAppPackage("com.huawei.search");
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

    public String getIsSelfUrl() {
        return isSelfUrl;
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
    public void setData(Object data) {
        this.data = data;
    }

    public void setIsSelfUrl(String isSelfUrl) {
        this.isSelfUrl = isSelfUrl;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
    public void setRegion(String region) {
        this.region = region;
    }
}
