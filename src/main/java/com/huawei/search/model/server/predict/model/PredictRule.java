/*
 * Gson model for one filter rule: a filter type and an operator, both plain strings, plus a list
 * of values. TriggerFilter holds a list of these. No code here interprets the operator or checks
 * the list, and keys absent from the JSON leave the fields null.
 */
package com.huawei.search.model.server.predict.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 预判词过滤规则
 *
 */
public class PredictRule {
    /**
     * 过滤规则的类型
     */
    @SerializedName("filterType")
    public String filterType;
    /**
     * 过滤规则的操作类型
     */
    @SerializedName("operator")
    public String operator;
    /**
     * 过滤规则的取值列表
     */
    @SerializedName("valueList")
    public List<String> valueList;

    public String getFilterType() {
        return filterType;
    }

    public String getOperator() {
        return operator;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }
}
