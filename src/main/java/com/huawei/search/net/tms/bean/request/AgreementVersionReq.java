/*
 * Builds the request object that asks for the versions of two agreements. getRequest fills an
 * agrInfo list with a privacy entry and a user entry, both for the same country and branch, and
 * the list serializes under the agrInfo key.
 */
package com.huawei.search.net.tms.bean.request;

import com.google.gson.annotations.SerializedName;
import com.huawei.search.net.tms.bean.AgreementInfo;
import com.huawei.search.net.tms.bean.AgreementVersionInfoConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼接AgreementVersionReq请求
 */
public class AgreementVersionReq {

    @SerializedName("agrInfo")
    public List<AgreementInfo> agrInfo;

    public List<AgreementInfo> getAgrInfo() {
        return agrInfo;
    }

    public void setAgrInfo(List<AgreementInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    /**
     * 构造请求参数
     *
     * @return AgreementVersionReq
     */
    public static AgreementVersionReq getRequest() {
        AgreementVersionReq req = new AgreementVersionReq();
        // Each call makes a fresh list and fresh entries, so a caller may change the returned
        // request without affecting requests from later calls.
        List<AgreementInfo> list = new ArrayList<>();

        AgreementInfo secretAgreement = new AgreementInfo();
        secretAgreement.setAgrType(AgreementVersionInfoConstant.PRIVACY_SECRET);
        secretAgreement.setCountry(AgreementVersionInfoConstant.COUNTRY_CODE);
        secretAgreement.setBranchId(AgreementVersionInfoConstant.PRE_AGREEMENT_BRANCH);
        list.add(secretAgreement);

        // The order is fixed, privacy entry first and user entry second, and only agrType differs
        // between the two.
        AgreementInfo userAgreement = new AgreementInfo();
        userAgreement.setAgrType(AgreementVersionInfoConstant.AGREEMENT_USER);
        userAgreement.setCountry(AgreementVersionInfoConstant.COUNTRY_CODE);
        userAgreement.setBranchId(AgreementVersionInfoConstant.PRE_AGREEMENT_BRANCH);
        list.add(userAgreement);
        req.setAgrInfo(list);
        return req;
    }
}
