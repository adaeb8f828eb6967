/*
 * One hot-suggestion entry: an app name, its popularity as a string, and all the package names
 * that map to it.
 */
package com.huawei.search.model.server;

import java.util.List;

public class PredictHotSuggested {
//  appName	String	联想应用名称
    public String appName;
//  hot	String	应用热度
    public String hot;
//  packageName	List	联想应用包名数组
    public List<String> packageName;

    public String getAppName() {
        return appName;
    }

    public String getHot() {
        return hot;
    }

    /**
     * A list here, whereas PredictSuggestedHotMapping stores a single package name per row.
     */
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
