/*
 * Carries one translation result as parsed by Gson, with JSON keys mapped to fields through
 * SerializedName annotations. Every setter returns the same instance, so several values can be set
 * in one chained expression, and the nested Lang type pairs a language label with its code in the
 * same way.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

public class TranslationBoxServer extends BaseBean {
    @SerializedName("value")
    public String value;

    /**
     * The field names differ from their JSON keys trans_type and source_text, so the annotation
     * value, not the field name, decides which key fills each field.
     */
    @SerializedName("trans_type")
    public String mTransType;

    @SerializedName("source")
    public String source;

    @SerializedName("dest")
    public String dest;

    @SerializedName("source_text")
    public String mSourceText;

    public String getValue() {
        return value;
    }

    public String getTransType() {
        return mTransType;
    }

    public String getSource() {
        return source;
    }

    public String getDest() {
        return dest;
    }

    public String getSourceText() {
        return mSourceText;
    }

    public TranslationBoxServer setValue(String mValue) {
        value = mValue;
        return this;
    }

    public TranslationBoxServer setTransType(String mTransType) {
        this.mTransType = mTransType;
        return this;
    }

    public TranslationBoxServer setSource(String mSource) {
        source = mSource;
        return this;
    }

    public TranslationBoxServer setDest(String mDest) {
        dest = mDest;
        return this;
    }

    public TranslationBoxServer setSourceText(String mSourceText) {
        this.mSourceText = mSourceText;
        return this;
    }

    /**
     * Each Lang setter returns the Lang itself, so a label and its code can be set in one
     * expression, as new Lang().setLan(a).setLanCode(b).
     */
    public static class Lang {
        @SerializedName("lan")
        public String mLan;
        @SerializedName("lan_code")
        public String mLanCode;

        public String getLan() {
            return mLan;
        }

        public String getLanCode() {
            return mLanCode;
        }

        public Lang setLan(String mLan) {
            this.mLan = mLan;
            return this;
        }

        public Lang setLanCode(String mLanCode) {
            this.mLanCode = mLanCode;
            return this;
        }
    }
}
