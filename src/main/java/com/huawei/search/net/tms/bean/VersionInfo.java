/*
 * Holds one agreement's version numbers, keyed by branch, country and type, which are the same
 * identifying fields that AgreementInfo sends. Its matched, newest and latest versions mirror the
 * like-named fields of SignatureStatus, without the signing, language or content data.
 */
package com.huawei.search.net.tms.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户服务协议版本信息
 */
public class VersionInfo {
    /**
     * branchId and agrType are ints, matching the values taken from AgreementVersionInfoConstant.
     */
    @SerializedName("branchId")
    public int branchId;
    @SerializedName("country")
    public String country;
    @SerializedName("agrType")
    public int agrType;
    /**
     * matchedVersion and matchedSubVersion form one main/sub pair, and newestVersion and
     * newestSubVersion another, with each part stored as its own long.
     */
    @SerializedName("matchedVersion")
    public long matchedVersion;
    @SerializedName("matchedSubVersion")
    public long matchedSubVersion;
    @SerializedName("newestVersion")
    public long newestVersion;
    @SerializedName("newestSubVersion")
    public long newestSubVersion;
    /**
     * latestVersion has no sub-version partner, unlike the two pairs above. Every version field
     * stays 0 when its key is absent from parsed JSON.
     */
    @SerializedName("latestVersion")
    public long latestVersion;

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public long getMatchedSubVersion() {
        return matchedSubVersion;
    }

    public long getMatchedVersion() {
        return matchedVersion;
    }

    public long getNewestSubVersion() {
        return newestSubVersion;
    }

    public long getNewestVersion() {
        return newestVersion;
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

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setMatchedSubVersion(long matchedSubVersion) {
        this.matchedSubVersion = matchedSubVersion;
    }

    public void setMatchedVersion(long matchedVersion) {
        this.matchedVersion = matchedVersion;
    }

    public void setNewestSubVersion(long newestSubVersion) {
        this.newestSubVersion = newestSubVersion;
    }

    public void setNewestVersion(long newestVersion) {
        this.newestVersion = newestVersion;
    }
}
