/*
 * Holds the data sources for one suggested slot, with one field per source kind. Each field is
 * mapped by a fastjson @JSONField annotation to a JSON key taken from the string constants, so
 * field and key are tied to a single definition. Ad and app store entries carry RecommendInfo,
 * operation entries carry HotSearchAppSource, and the PPS ad entry is kept as a String.
 * contentType has no annotation, so it binds under its default property name.
 */
package com.huawei.search.model.server;

import com.alibaba.fastjson.annotation.JSONField;

public class SuggestedDataSource {
    public static final String AD_AG = "AdAg";
    public static final String AD_PPS = "AdPps";
    public static final String AD_SEAD = "AdSead";
    public static final String APP_AG = "AppAg";
    public static final String APP_GAME = "AppGame";
    public static final String OPERATION_APK = "OperationApk";
    public static final String OPERATION_H5 = "OperationH5";
    public static final String OPERATION_RPK = "OperationRpk";

    /**
     * Carries no key constant of its own; only the annotated source fields below are bound through
     * the constants.
     */
    public String contentType;
    @JSONField(name = AD_AG)
    public RecommendInfo adAg;
    /**
     * Typed as String, so this source is not mapped into a model object here; any further parsing
     * is left to whoever reads it.
     */
    @JSONField(name = AD_PPS)
    public String adPps;
    @JSONField(name = APP_AG)
    public RecommendInfo appAg;
    @JSONField(name = APP_GAME)
    public RecommendInfo appGame;
    /**
     * The three operation sources share the HotSearchAppSource type and differ only in the JSON
     * key they bind to.
     */
    @JSONField(name = OPERATION_APK)
    public HotSearchAppSource operationApk;
    @JSONField(name = OPERATION_H5)
    public HotSearchAppSource operationH5;
    @JSONField(name = OPERATION_RPK)
    public HotSearchAppSource operationRpk;

    public RecommendInfo getAdAg() {
        return adAg;
    }

    public String getAdPps() {
        return adPps;
    }

    public RecommendInfo getAppAg() {
        return appAg;
    }

    public RecommendInfo getAppGame() {
        return appGame;
    }

    public String getContentType() {
        return contentType;
    }

    public HotSearchAppSource getOperationApk() {
        return operationApk;
    }

    public HotSearchAppSource getOperationH5() {
        return operationH5;
    }

    public HotSearchAppSource getOperationRpk() {
        return operationRpk;
    }

    public void setAdAg(RecommendInfo adAg) {
        this.adAg = adAg;
    }

    public void setAdPps(String adPps) {
        this.adPps = adPps;
    }

    public void setAppAg(RecommendInfo appAg) {
        this.appAg = appAg;
    }

    public void setAppGame(RecommendInfo appGame) {
        this.appGame = appGame;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setOperationApk(HotSearchAppSource operationApk) {
        this.operationApk = operationApk;
    }

    public void setOperationH5(HotSearchAppSource operationH5) {
        this.operationH5 = operationH5;
    }

    public void setOperationRpk(HotSearchAppSource operationRpk) {
        this.operationRpk = operationRpk;
    }
}
