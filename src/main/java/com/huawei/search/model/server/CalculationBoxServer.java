/*
 * Carries a question and its value, which Gson maps from the JSON keys "question" and "value"; the
 * setters return this so calls can be chained.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

public class CalculationBoxServer extends BaseBean {
    @SerializedName("question")
    public String mQuestion;
    @SerializedName("value")
    public String mValue;

    public String getQuestion() {
        return mQuestion;
    }

    public String getValue() {
        return mValue;
    }

    public CalculationBoxServer setQuestion(String question) {
        this.mQuestion = question;
        return this;
    }

    public CalculationBoxServer setValue(String value) {
        this.mValue = value;
        return this;
    }
}
