/*
 * One stored row of prediction mapping data. The name, title, alias list and package names are
 * each held as a single string, plus a popularity string. PredictSuggestedSynMappingDao keeps it
 * in five TEXT columns, and any splitting of the list-like strings happens outside this class.
 */
package com.huawei.search.model.server;

public class PredictSuggestedSynMapping {
    public String name;

    public String title;

    public String aliasList;

    public String packageNames;

    public String hot;

    /**
     * Leaves every field null so it can be filled through the setters.
     */
    public PredictSuggestedSynMapping() {
    }


    /**
     * The argument order name, title, aliasList, packageNames, hot is the column order 0 to 4 that
     * the DAO's constructing readEntity passes in.
     */
    public PredictSuggestedSynMapping(String name, String title, String aliasList, String packageNames, String hot) {
        this.name = name;
        this.title = title;
        this.aliasList = aliasList;
        this.packageNames = packageNames;
        this.hot = hot;
    }

    public String getAliasList() {
        return aliasList;
    }

    public String getHot() {
        return hot;
    }

    public String getName() {
        return name;
    }

    public String getPackageNames() {
        return packageNames;
    }

    public String getTitle() {
        return title;
    }

    public void setAliasList(String aliasList) {
        this.aliasList = aliasList;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageNames(String packageNames) {
        this.packageNames = packageNames;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
