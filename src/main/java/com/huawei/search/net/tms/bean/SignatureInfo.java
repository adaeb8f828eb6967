/*
 * Carries one agreement's signing choice: the AgreementInfo fields plus a language and an agree
 * flag. UserAgreementReq.createSignRequest builds two of these, one per agreement type, gives both
 * the same language and flag, and serializes them under signInfo.
 */
package com.huawei.search.net.tms.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户协议签署信息
 */
public class SignatureInfo {
    @SerializedName("branchId")
    public int branchId;
    @SerializedName("country")
    public String country;
    @SerializedName("agrType")
    public int agrType;
    @SerializedName("language")
    public String language;
    /**
     * The annotation fixes the key as isAgree even though the accessor pair is named isAgree() and
     * setAgree().
     */
    @SerializedName("isAgree")
    public boolean isAgree;

    public boolean isAgree() {
        return isAgree;
    }

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
