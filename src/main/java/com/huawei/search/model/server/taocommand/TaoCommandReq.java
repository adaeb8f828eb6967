/*
 * Builds the full request that sends a share code to the intent service. The constructor fills the
 * endpoint (auth, country, locale, device), the header (package name, timestamp, request type) and
 * the inquiry (intent with share-code and roaming-country slots), then sets a random inquiry id.
 * Only the share code comes from the caller. Each construction takes a fresh timestamp and id, so
 * one instance matches one request. The setters allow replacing any part afterwards.
 */
package com.huawei.search.model.server.taocommand;

import java.util.ArrayList;
import java.util.List;

import unnamed.HexCodec2;
import unnamed.SecretUtil;

public class TaoCommandReq {
    /**
     * VERSION is a compile-time constant, so using it before its declaration below is legal and
     * the field gets "1.0".
     */
    public String version = VERSION;
    public EndpointBean endpoint;
    public HeaderBean header;
    public InquireBean inquire;

    /**
     * 版本信息
     */
    public static final String VERSION = "1.0";
    /**
     * 国家码 中国
     */
    public static final String CN = "CN";
    /**
     * 本地语言 固定传递值
     */
    public static final String LOCALE = "zh_CN";

    /**
     * 设备标识 固定为1
     */
    public static final String DEVICE_ID = "1";

    /**
     * GMT+08:00(北京时间)
     */
    public static final String TIMEZONE = "GMT+08:00";

    /**
     * 固定值
     */
    public static final String MLKITVMALL = "MLKITVMALL";

    /**
     * 分享码槽位名称
     */
    public static final String SHARE_CODE = "shareCode";

    /**
     * 意图apiKey
     */
    public static final String SHOPPING_SCAN_IMAGE = "shopping-shareCode";

    public static final String ROAMING_COUNTRY_CODE = "roamingCountryCode";

    /**
     * The fixed category id placed on the intent.
     */
    public static final String INTENT_CATEGORY_ID = "100610011002";

    /**
     * type为IntentRequest 固定值
     */
    public static final String INTENT_REQUEST = "IntentRequest";

    /**
     * The shareCode argument is not checked, so null or empty is stored as given in the share-code
     * slot value.
     */
    public TaoCommandReq(String shareCode) {
        endpoint = new EndpointBean();
        final AuthBean auth = new AuthBean();
        final ApplicationBean application = new ApplicationBean();
        // The caller's appId is fixed here rather than taken from a parameter.
        application.setAppId("001");
        auth.setApplication(application);
        endpoint.setAuth(auth);
        endpoint.setCountryCode(CN);

        final DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDeviceId(DEVICE_ID);
        deviceBean.setTimezone(TIMEZONE);
        endpoint.setDevice(deviceBean);

        endpoint.setLocale(LOCALE);
        // The roaming country is set to CN for both the endpoint and, below, the
        // roamingCountryCode slot.
        endpoint.setRoamingCountryCode(CN);

        header = new HeaderBean();
        header.setProdPkgName("com.huawei.search");
        // The timestamp is taken once, when the request is built, as epoch milliseconds in decimal
        // text.
        header.setTimestamp(String.valueOf(System.currentTimeMillis()));
        header.setType(INTENT_REQUEST);

        final InquireBean inquireBean = new InquireBean();
        final IntentBean intentBean = new IntentBean();
        intentBean.setIntentCategoryId(INTENT_CATEGORY_ID);
        intentBean.setApiKey(SHOPPING_SCAN_IMAGE);
        intentBean.setName(MLKITVMALL);
        // This repeats the field's default of false, so the original words are not passed on.
        intentBean.setPassNewIntent(false);
        final SlotsBean slotsBean = new SlotsBean();
        final ShareCodeBean shareCodeBean = new ShareCodeBean();
        shareCodeBean.setName(SHARE_CODE);

        // Each slot holds a list. Here it has exactly one value, the caller's share code.
        final List<ValuesBean> valuesBeanList1 = new ArrayList<>();
        final ValuesBean valuesBean1 = new ValuesBean();
        valuesBean1.setReal(shareCode);
        valuesBeanList1.add(valuesBean1);

        shareCodeBean.setValues(valuesBeanList1);
        slotsBean.setShareCode(shareCodeBean);

        // A second slot with its own list, holding the single value CN.
        final RoamingCountryCodeBean codeBean = new RoamingCountryCodeBean();
        codeBean.setName(ROAMING_COUNTRY_CODE);

        final List<ValuesBean> valuesBeanList2 = new ArrayList<>();
        final ValuesBean valuesBean2 = new ValuesBean();
        valuesBean2.setReal(CN);
        valuesBeanList2.add(valuesBean2);

        codeBean.setValues(valuesBeanList2);
        slotsBean.setRoamingCountryCode(codeBean);

        intentBean.setSlots(slotsBean);
        inquireBean.setIntent(intentBean);
        // 请求标识为随机字节的十六进制串
        inquireBean.setInquireId(HexCodec2.encodeHexString(SecretUtil.randomBytes(BYTE_NUM), false));
        // The inquiry is stored last, after its intent and random id are complete.
        inquire = inquireBean;
    }

    /**
     * Sets how many random bytes feed the inquiry id.
     */
    public static final int BYTE_NUM = 16;

    public EndpointBean getEndpoint() {
        return endpoint;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public InquireBean getInquire() {
        return inquire;
    }

    public String getVersion() {
        return version;
    }

    public void setEndpoint(EndpointBean endpoint) {
        this.endpoint = endpoint;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public void setInquire(InquireBean inquire) {
        this.inquire = inquire;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
