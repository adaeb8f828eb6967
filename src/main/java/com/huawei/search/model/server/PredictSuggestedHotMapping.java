/*
 * One stored row linking a search key to an app name, a single package name and a popularity
 * string. PredictSuggestedHotMappingDao reads and writes it with one TEXT column per field.
 */
package com.huawei.search.model.server;

public class PredictSuggestedHotMapping {
    public String searchKey;

    public String appName;

    public String packageName;

    public String hot;

    /**
     * Leaves every field null; the fields can then be filled through the setters.
     */
    public PredictSuggestedHotMapping() {
    }

    /**
     * The argument order matches columns 0 to 3, which the DAO's constructing readEntity depends
     * on.
     */
    public PredictSuggestedHotMapping(String searchKey, String appName, String packageName,
            String hot) {
        this.searchKey = searchKey;
        this.appName = appName;
        this.packageName = packageName;
        this.hot = hot;
    }

    public String getAppName() {
        return appName;
    }

    public String getHot() {
        return hot;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }


}
