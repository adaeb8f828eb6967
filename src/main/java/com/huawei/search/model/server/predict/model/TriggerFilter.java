/*
 * Gson model that groups a filter id with its list of PredictRule entries; PredictSearchInfo holds
 * a list of these. The rules list is stored by reference, and both fields stay null when their
 * keys are absent from the JSON.
 */
package com.huawei.search.model.server.predict.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 预判词触发过滤器
 *
 */
public class TriggerFilter {
    /**
     * 过滤规则的id
     */
    @SerializedName("filterId")
    public String filterId;
    /**
     * 过滤规则列表
     */
    @SerializedName("rules")
    public List<PredictRule> rules;

    public String getFilterId() {
        return filterId;
    }

    public List<PredictRule> getRules() {
        return rules;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setRules(List<PredictRule> rules) {
        this.rules = rules;
    }
}
