/*
 * Holds one exchange-rate result: source and target units and values, the rate, a disclaimer and
 * an update time, all kept as strings, plus a boolean card-intention flag. Gson's @SerializedName
 * binds each field to its snake_case JSON key, so renaming a field leaves the wire format
 * unchanged, while changing an annotation alters it. The class extends BaseBean. Each setter
 * returns this, so several values can be set in one chained expression.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端返回汇率
 *
 */
public class ExchangeRateBoxServer extends BaseBean{
    /**
     * 汇率1
     */
    @SerializedName("rate_source")
    public String mRateSource;

    /**
     * 汇率2
     */
    @SerializedName("rate_target")
    public String mRateTarget;

    /**
     * 源汇率单位
     */
    @SerializedName("source_unit")
    public String mSourceUnit;

    /**
     * 源汇率值
     */
    @SerializedName("source_value")
    public String mSourceValue;

    /**
     * 目标汇率单位
     */
    @SerializedName("target_unit")
    public String mTargetUnit;

    /**
     * 目标汇率值
     */
    @SerializedName("target_value")
    public String mTargetValue;

    /**
     * 汇率
     */
    @SerializedName("rate_value")
    public String mRateValue;

    /**
     * 数据来源
     */
    @SerializedName("disclaimer")
    public String mDisclaimer;

    /**
     * 数据更新时间
     */
    @SerializedName("update_time")
    public String mUpdateTime;

    /**
     * 卡片意图
     */
    @SerializedName("app_card_intention")
    public boolean mAppCardIntention;

    public String getDisclaimer() {
        return mDisclaimer;
    }

    public String getRateSource() {
        return mRateSource;
    }

    public String getRateTarget() {
        return mRateTarget;
    }

    /**
     * The rate is text, not a number; any arithmetic needs parsing by the caller, who must handle
     * null or malformed values.
     */
    public String getRateValue() {
        return mRateValue;
    }

    public String getSourceUnit() {
        return mSourceUnit;
    }

    /**
     * Returned exactly as stored; a null means the key was absent or never set.
     */
    public String getSourceValue() {
        return mSourceValue;
    }

    public String getTargetUnit() {
        return mTargetUnit;
    }

    public String getTargetValue() {
        return mTargetValue;
    }

    /**
     * The time string is passed through unparsed, in whatever format it was received.
     */
    public String getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * Stays false when the key is absent or the flag was never set.
     */
    public boolean isAppCardIntention() {
        return mAppCardIntention;
    }

    /**
     * Fluent setter that assigns the field and returns the same instance, so new
     * ExchangeRateBoxServer().setSourceUnit(a).setTargetUnit(b) configures a single object.
     */
    public ExchangeRateBoxServer setAppCardIntention(boolean pAppCardIntention) {
        mAppCardIntention = pAppCardIntention;
        return this;
    }

    public ExchangeRateBoxServer setDisclaimer(String pDisclaimer) {
        mDisclaimer = pDisclaimer;
        return this;
    }

    public ExchangeRateBoxServer setRateSource(String pRateSource) {
        mRateSource = pRateSource;
        return this;
    }

    public ExchangeRateBoxServer setRateTarget(String pRateTarget) {
        mRateTarget = pRateTarget;
        return this;
    }

    public ExchangeRateBoxServer setRateValue(String pRateValue) {
        mRateValue = pRateValue;
        return this;
    }

    public ExchangeRateBoxServer setSourceUnit(String pSourceUnit) {
        mSourceUnit = pSourceUnit;
        return this;
    }

    public ExchangeRateBoxServer setSourceValue(String pSourceValue) {
        mSourceValue = pSourceValue;
        return this;
    }

    public ExchangeRateBoxServer setTargetUnit(String pTargetUnit) {
        mTargetUnit = pTargetUnit;
        return this;
    }

    public ExchangeRateBoxServer setTargetValue(String pTargetValue) {
        mTargetValue = pTargetValue;
        return this;
    }

    public ExchangeRateBoxServer setUpdateTime(String pUpdateTime) {
        mUpdateTime = pUpdateTime;
        return this;
    }
}
