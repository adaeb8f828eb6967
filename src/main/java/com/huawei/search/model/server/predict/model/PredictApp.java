/*
 * Gson model for one app inside a prediction card: its name, a hot value kept as a string, and a
 * list of package names. Each SerializedName matches its field name, so the JSON keys stay fixed
 * even if a field is renamed. Keys missing from the JSON leave the fields null.
 */
package com.huawei.search.model.server.predict.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 预判词卡片的应用信息
 *
 */
public class PredictApp {
    /**
     * 应用名
     */
    @SerializedName("appName")
    public String appName;
    /**
     * 应用热度值
     */
    @SerializedName("hot")
    public String hot;
    /**
     * 应用包名列表
     */
    @SerializedName("packageName")
    public List<String> packageName;

    public String getAppName() {
        return appName;
    }

    public String getHot() {
        return hot;
    }

    public List<String> getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setPackageName(List<String> packageName) {
        this.packageName = packageName;
    }
}
