/*
 * Describes one agreement by type, country and branch. Both request builders fill one instance per
 * agreement kind from AgreementVersionInfoConstant, and each @SerializedName key equals its field
 * name, so the JSON keys match the fields.
 */
package com.huawei.search.net.tms.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户协议信息
 */
public class AgreementInfo {
    @SerializedName("branchId")
    public int branchId;
    @SerializedName("country")
    public String country;
    @SerializedName("agrType")
    public int agrType;

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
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
}
