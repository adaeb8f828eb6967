/*
 * Holds one unit conversion result as parsed by Gson: a source value and unit, the converted
 * target value and unit, and a unit category. The category and both units each also carry a
 * displayed form. All eight fields are Strings, and every setter returns this instance, so a
 * result can be built in one chained expression.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

public class UnitConversionBoxServer extends BaseBean {
    /**
     * 单位类别标识
     */
    @SerializedName("unit_type")
    public String mUnitType;

    @SerializedName("unit_type_displayed")
    public String mUnitTypeDisplayed;

    /**
     * Numeric values arrive and stay as text, so no parsing or rounding happens here, and a reader
     * that needs a number must convert it and handle a malformed value itself.
     */
    @SerializedName("source_value")
    public String mSourceValue;

    @SerializedName("source_unit")
    public String mSourceUnit;

    @SerializedName("target_value")
    public String mTargetValue;

    @SerializedName("target_unit")
    public String mTargetUnit;

    /**
     * Each displayed field is stored apart from its raw counterpart, so setting one never changes
     * the other.
     */
    @SerializedName("source_unit_displayed")
    public String mSourceUnitDisplayed;

    @SerializedName("target_unit_displayed")
    public String mTargetUnitDisplayed;

    public String getUnitType() {
        return mUnitType;
    }

    public String getUnitTypeDisplayed() {
        return mUnitTypeDisplayed;
    }

    public String getSourceValue() {
        return mSourceValue;
    }

    public String getSourceUnit() {
        return mSourceUnit;
    }

    public String getTargetValue() {
        return mTargetValue;
    }

    public String getTargetUnit() {
        return mTargetUnit;
    }

    public String getSourceUnitDisplayed() {
        return mSourceUnitDisplayed;
    }

    public String getTargetUnitDisplayed() {
        return mTargetUnitDisplayed;
    }

    /**
     * Returns this, so setUnitType(a).setSourceValue(b) sets both fields on the same object.
     */
    public UnitConversionBoxServer setUnitType(String mUnitType) {
        this.mUnitType = mUnitType;
        return this;
    }

    public UnitConversionBoxServer setUnitTypeDisplayed(String mUnitTypeDisplayed) {
        this.mUnitTypeDisplayed = mUnitTypeDisplayed;
        return this;
    }

    public UnitConversionBoxServer setSourceValue(String mSourceValue) {
        this.mSourceValue = mSourceValue;
        return this;
    }

    public UnitConversionBoxServer setSourceUnit(String mSourceUnit) {
        this.mSourceUnit = mSourceUnit;
        return this;
    }

    public UnitConversionBoxServer setTargetValue(String mTargetValue) {
        this.mTargetValue = mTargetValue;
        return this;
    }

    public UnitConversionBoxServer setTargetUnit(String mTargetUnit) {
        this.mTargetUnit = mTargetUnit;
        return this;
    }

    public UnitConversionBoxServer setSourceUnitDisplayed(String mSourceUnitDisplayed) {
        this.mSourceUnitDisplayed = mSourceUnitDisplayed;
        return this;
    }

    public UnitConversionBoxServer setTargetUnitDisplayed(String mTargetUnitDisplayed) {
        this.mTargetUnitDisplayed = mTargetUnitDisplayed;
        return this;
    }
}
