/*
 * Gson model for one prediction entry. It holds the query lists that trigger the entry, the
 * predicted query and action, country and language lists, filters made of TriggerFilter and
 * PredictRule, and the cards to show, made of RecallCardSource and PredictApp. Instances come
 * either from Gson, which maps each field by its SerializedName, or from the nested Builder, whose
 * build copies every builder field into a new object. Lists are passed by reference, so a list
 * handed to the builder and changed afterwards is the same list the built object holds.
 */
package com.huawei.search.model.server.predict.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * 预判词搜索的所有信息
 *
 */
public class PredictSearchInfo {
    /**
     * 预判词国家类别列表
     */
    @SerializedName("country")
    public List<String> country;
    /**
     * 触发预判词的完全匹配词语列表
     */
    @SerializedName("fullMatchQueryList")
    public List<String> fullMatchQueryList;
    /**
     * 预判词搜索对应的Id
     */
    @SerializedName("id")
    public String id;
    /**
     * 预判词的语言类别
     */
    @SerializedName("language")
    public List<String> language;
    /**
     * 预判词搜索词行为
     */
    @SerializedName("preditAction")
    public String preditAction;
    /**
     * 预判词词语
     */
    @SerializedName("preditQuery")
    public String preditQuery;
    /**
     * 预判词的前缀词语列表
     */
    @SerializedName("prefixQueryList")
    public List<Map<String, Integer>> prefixQueryList;
    /**
     * 预判词的返回卡片信息
     */
    @SerializedName("recallCardSource")
    public List<RecallCardSource> recallCardSource;
    /**
     * 预判词的过滤规则列表
     */
    @SerializedName("triggerFilters")
    public List<TriggerFilter> triggerFilters;

    /**
     * Takes all nine values from the builder, and any field never set on the builder stays null.
     * Gson only invokes a no-argument constructor, so it does not run this one, and objects read
     * from JSON get their fields from the JSON alone.
     */
    public PredictSearchInfo(Builder builder) {
        this.id = builder.id;
        this.fullMatchQueryList = builder.fullMatchQueryList;
        this.prefixQueryList = builder.prefixQueryList;
        this.preditQuery = builder.preditQuery;
        this.preditAction = builder.preditAction;
        this.country = builder.country;
        this.language = builder.language;
        this.triggerFilters = builder.triggerFilters;
        this.recallCardSource = builder.recallCardSource;
    }

    public List<String> getCountry() {
        return country;
    }

    public List<String> getFullMatchQueryList() {
        return fullMatchQueryList;
    }

    public String getId() {
        return id;
    }

    public List<String> getLanguage() {
        return language;
    }

    public String getPreditAction() {
        return preditAction;
    }

    public String getPreditQuery() {
        return preditQuery;
    }

    public List<Map<String, Integer>> getPrefixQueryList() {
        return prefixQueryList;
    }

    public List<RecallCardSource> getRecallCardSource() {
        return recallCardSource;
    }

    public List<TriggerFilter> getTriggerFilters() {
        return triggerFilters;
    }

    public void setCountry(List<String> country) {
        this.country = country;
    }

    public void setFullMatchQueryList(List<String> fullMatchQueryList) {
        this.fullMatchQueryList = fullMatchQueryList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(List<String> language) {
        this.language = language;
    }

    public void setPreditAction(String preditAction) {
        this.preditAction = preditAction;
    }

    public void setPreditQuery(String preditQuery) {
        this.preditQuery = preditQuery;
    }

    /**
     * Each element is a map from a String to an Integer. Nothing here checks the maps or their
     * contents.
     */
    public void setPrefixQueryList(List<Map<String, Integer>> queryList) {
        this.prefixQueryList = queryList;
    }

    public void setRecallCardSource(List<RecallCardSource> recallCardSource) {
        this.recallCardSource = recallCardSource;
    }

    public void setTriggerFilters(List<TriggerFilter> triggerFilters) {
        this.triggerFilters = triggerFilters;
    }

    /**
     * 预判词搜索信息构造器，按需设置各字段后调用build生成实例
     */
    public static class Builder {
        /**
         * Builder fields are public and start null. build reads them directly, so assigning a
         * field works the same as calling its chaining method.
         */
        public List<String> country;
        public List<String> fullMatchQueryList;
        public String id;
        public List<String> language;
        public String preditAction;
        public String preditQuery;
        public List<Map<String, Integer>> prefixQueryList;
        public List<RecallCardSource> recallCardSource;
        public List<TriggerFilter> triggerFilters;

        /**
         * Can be called more than once. Each call returns a new PredictSearchInfo that shares the
         * builder's list objects.
         */
        public PredictSearchInfo build() {
            return new PredictSearchInfo(this);
        }

        /**
         * Each setter returns this so calls can chain, for example new
         * Builder().id(x).preditQuery(q).build(). A later call for the same field replaces the
         * earlier value.
         */
        public Builder country(List<String> country) {
            this.country = country;
            return this;
        }

        public Builder fullMatchQueryList(List<String> fullMatchQueryList) {
            this.fullMatchQueryList = fullMatchQueryList;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder language(List<String> language) {
            this.language = language;
            return this;
        }

        public Builder preditAction(String preditAction) {
            this.preditAction = preditAction;
            return this;
        }

        public Builder preditQuery(String preditQuery) {
            this.preditQuery = preditQuery;
            return this;
        }

        public Builder prefixQueryList(List<Map<String, Integer>> prefixQueryList) {
            this.prefixQueryList = prefixQueryList;
            return this;
        }

        public Builder recallCardSource(List<RecallCardSource> recallCardSource) {
            this.recallCardSource = recallCardSource;
            return this;
        }

        public Builder triggerFilters(List<TriggerFilter> triggerFilters) {
            this.triggerFilters = triggerFilters;
            return this;
        }
    }
}
