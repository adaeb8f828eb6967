/*
 * Holds one agreement's version and signing details as JSON fields with getters and setters. It
 * repeats the identifying fields of SignatureInfo and the version fields of VersionInfo, and adds
 * needSign, contentTag, signTime, version, subVersion and clientVersion. No shown code builds or
 * reads it. Every field is public and mutable, so direct field access and the getters and setters
 * see the same state.
 */
package com.huawei.search.net.tms.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户协议版本详细信息
 */
public class SignatureStatus {
    @SerializedName("branchId")
    public int branchId;
    @SerializedName("country")
    public String country;
    @SerializedName("agrType")
    public int agrType;
    @SerializedName("language")
    public String language;
    /**
     * If Gson fills an instance from JSON that lacks this key, the primitive keeps its Java
     * default, so a missing isAgree reads as false rather than null.
     */
    @SerializedName("isAgree")
    public boolean isAgree;
    /**
     * As with isAgree, a missing needSign key leaves false, so an absent key and an explicit false
     * cannot be told apart here.
     */
    @SerializedName("needSign")
    public boolean needSign;
    @SerializedName("contentTag")
    public String contentTag;
    @SerializedName("signTime")
    public long signTime;
    /**
     * Versions come in main/sub pairs: matchedVersion with matchedSubVersion, and newestVersion
     * with newestSubVersion. Each part of a pair is stored as its own long.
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
     * version and subVersion form a third pair, while latestVersion stands alone with no sub part.
     */
    @SerializedName("version")
    public long version;
    @SerializedName("subVersion")
    public long subVersion;
    @SerializedName("latestVersion")
    public long latestVersion;
    /**
     * clientVersion is the only version field kept as a String; all the others are long.
     */
    @SerializedName("clientVersion")
    public String clientVersion;

    public boolean isAgree() {
        return isAgree;
    }

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getContentTag() {
        return contentTag;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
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

    public long getSignTime() {
        return signTime;
    }

    public long getSubVersion() {
        return subVersion;
    }

    public long getVersion() {
        return version;
    }

    public boolean isNeedSign() {
        return needSign;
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

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setNewestSubVersion(long newestSubVersion) {
        this.newestSubVersion = newestSubVersion;
    }

    public void setNewestVersion(long newestVersion) {
        this.newestVersion = newestVersion;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setSubVersion(long subVersion) {
        this.subVersion = subVersion;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
