/*
 * Builds the form body for the query and sign calls on the agreement service. Each factory method
 * makes two agreement entries from AgreementVersionInfoConstant, wraps them in a map, turns the
 * map into a JSON string with JsonUtil and stores it in request beside the access token and the
 * service name. toTmsRequestBody then URL-encodes those three fields into one form string, so a
 * factory call must come first.
 */
package com.huawei.search.net.tms.bean.request;

import com.huawei.search.net.tms.bean.AgreementInfo;
import com.huawei.search.net.tms.bean.AgreementVersionInfoConstant;
import com.huawei.search.net.tms.bean.SignatureInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONException;

import unnamed.JsonUtil;
import unnamed.LanguageUtil;
import unnamed.Logger;

/**
 * UserAgreementReq
 */
public class UserAgreementReq {
    public static final String TAG = "UserAgreementReq";

    /**
     * QUERY and SIGN are the two values the factories put into nspSvc, which is sent as the
     * nsp_svc form field.
     */
    public static final String QUERY = "as.user.query";

    public static final String SIGN = "as.user.sign";

    /**
     * These are the top-level keys of the JSON in request: agrInfo and obtainVersion for a query,
     * signInfo for a sign.
     */
    public static final String AGR_INFO_KEY = "agrInfo";

    public static final String OBTAIN_VERSION_KEY = "obtainVersion";

    public static final String SIGN_INFO_KEY = "signInfo";

    public static final String CHARACTER_ENCODING = "utf-8";

    /**
     * toTmsRequestBody needs nspSvc, accessToken and request to be non-null, because
     * URLEncoder.encode throws NullPointerException on a null value.
     */
    public String nspSvc;

    public String accessToken;

    public String request;

    /**
     * 创建查询RequestBody
     *
     * @param accessToken String
     * @return UserAgreementReq
     */
    public static UserAgreementReq createQueryRequest(String accessToken) {
        // These are the same two entries, in the same order, as in AgreementVersionReq.getRequest,
        // but here they go into a map and become a JSON string instead of a typed field.
        List<AgreementInfo> list = new ArrayList<>();

        AgreementInfo secretAgreement = new AgreementInfo();
        secretAgreement.setAgrType(AgreementVersionInfoConstant.PRIVACY_SECRET);
        secretAgreement.setCountry(AgreementVersionInfoConstant.COUNTRY_CODE);
        secretAgreement.setBranchId(AgreementVersionInfoConstant.PRE_AGREEMENT_BRANCH);
        list.add(secretAgreement);

        AgreementInfo userAgreement = new AgreementInfo();
        userAgreement.setAgrType(AgreementVersionInfoConstant.AGREEMENT_USER);
        userAgreement.setCountry(AgreementVersionInfoConstant.COUNTRY_CODE);
        userAgreement.setBranchId(AgreementVersionInfoConstant.PRE_AGREEMENT_BRANCH);
        list.add(userAgreement);

        // The capacity of 2 matches the two keys put next, and obtainVersion is always true for a
        // query.
        Map<String, Object> map = new HashMap<>(2);
        map.put(AGR_INFO_KEY, list);
        map.put(OBTAIN_VERSION_KEY, true);
        UserAgreementReq req = new UserAgreementReq();
        req.setAccessToken(accessToken);
        req.setNspSvc(QUERY);
        String request;
        try {
            request = JsonUtil.toJson(map);
        } catch (JSONException e) {
            Logger.d(TAG, "JSONException.");
            // On a serializing failure, request is left empty rather than null, so the object is
            // still returned and toTmsRequestBody can still encode it.
            request = "";
        }
        req.setRequest(request);
        return req;
    }

    /**
     * 创建用户协议签署RequestBody
     *
     * @param accessToken String
     * @param isSign boolean
     * @return UserAgreementReq
     */
    public static UserAgreementReq createSignRequest(String accessToken, boolean isSign) {
        List<SignatureInfo> list = new ArrayList<>();
        String local;
        // China locales use getChinaLanguageCode and others use getLanguageCodeForRegion, both joined with an
        // underscore. The same language goes into both entries.
        if (LanguageUtil.isChinese()) {
            local = LanguageUtil.getChinaLanguageCode("_");
        } else {
            local = LanguageUtil.getLanguageCodeForRegion("_");
        }
        SignatureInfo secretAgreement = new SignatureInfo();
        secretAgreement.setAgrType(AgreementVersionInfoConstant.PRIVACY_SECRET);
        secretAgreement.setCountry(AgreementVersionInfoConstant.COUNTRY_CODE);
        secretAgreement.setBranchId(AgreementVersionInfoConstant.PRE_AGREEMENT_BRANCH);
        secretAgreement.setLanguage(local);
        // Both entries carry the same flag, so one call either agrees to both agreements or
        // declines both.
        secretAgreement.setAgree(isSign);
        list.add(secretAgreement);

        SignatureInfo userAgreement = new SignatureInfo();
        userAgreement.setAgrType(AgreementVersionInfoConstant.AGREEMENT_USER);
        userAgreement.setCountry(AgreementVersionInfoConstant.COUNTRY_CODE);
        userAgreement.setBranchId(AgreementVersionInfoConstant.PRE_AGREEMENT_BRANCH);
        userAgreement.setLanguage(local);
        userAgreement.setAgree(isSign);
        list.add(userAgreement);

        UserAgreementReq req = new UserAgreementReq();
        req.setAccessToken(accessToken);
        req.setNspSvc(SIGN);
        // A sign call sends only signInfo, hence the capacity of 1, and it has no obtainVersion
        // key.
        Map<String, Object> map = new HashMap<>(1);
        map.put(SIGN_INFO_KEY, list);
        String request;
        try {
            request = JsonUtil.toJson(map);
        } catch (JSONException e) {
            Logger.d(TAG, "JSONException.");
            // This is the same empty fallback as in the query path.
            request = "";
        }
        req.setRequest(request);
        return req;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNspSvc() {
        return nspSvc;
    }

    public String getRequest() {
        return request;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setNspSvc(String nspSvc) {
        this.nspSvc = nspSvc;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    /**
     * 转化成RequestBody
     *
     * @return RequestBody
     */
    public String toTmsRequestBody() {
        StringBuilder bodyBuilder = new StringBuilder();
        try {
            // The fields are joined in the fixed order nsp_svc, access_token, request, and each
            // value is encoded as UTF-8 form data. For example, "as.user.query" stays as it is,
            // while JSON braces and quotes in request become %7B, %7D and %22.
            bodyBuilder
                    .append("nsp_svc=")
                    .append(URLEncoder.encode(nspSvc, CHARACTER_ENCODING))
                    .append("&access_token=")
                    .append(URLEncoder.encode(accessToken, CHARACTER_ENCODING))
                    .append("&request=")
                    .append(URLEncoder.encode(request, CHARACTER_ENCODING));
        } catch (UnsupportedEncodingException e) {
            Logger.d(TAG, "url encode error.");
        }
        return bodyBuilder.toString();
    }
}
